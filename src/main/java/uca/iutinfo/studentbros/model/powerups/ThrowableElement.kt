/*
 * Common abstract type for projectiles, which only forwards its constructor arguments to Element;
 * FireBall tests for this type so that two projectiles that meet simply vanish.
 */
package uca.iutinfo.studentbros.model.powerups

import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Side

abstract class ThrowableElement(
    right: Float,
    left: Float,
    top: Float,
    bottom: Float,
    parent: Level,
    velX: Float,
    velY: Float,
    isImmortal: Boolean,
    isVisible: Boolean,
    assets: Map<String, String>,
    selectedAsset: String,
    dangerousSides: List<Side>,
    gravityAffects: Boolean,
) : Element(right, left, top, bottom, parent, velX, velY, isImmortal, isVisible, assets, selectedAsset, dangerousSides, gravityAffects)
