/*
 * Base for living elements: passes every Element value through unchanged and adds vies, a mutable
 * life count kept on the character.
 */
package uca.iutinfo.studentbros.model

abstract class Character(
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
    var vies: Int
) : Element(right, left, top, bottom, parent, velX, velY, isImmortal, isVisible, assets, selectedAsset, dangerousSides, gravityAffects){
}
