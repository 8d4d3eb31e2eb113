/*
 * Builds the game's five levels entirely in memory, with no file or network access, and derives a
 * player score record from them. getLevel is the core. It picks a level by number, creates an
 * empty Level, then adds blocks, stickers, power-up blocks and an end flag using hard-coded float
 * arguments. Each element receives the Level it belongs to. lesLevels calls getLevel for 1 through
 * 5 in order, and getScore calls lesLevels, so every call to either one rebuilds the levels from
 * scratch and returns new objects rather than shared ones.
 */
package uca.iutinfo.studentbros.data

import uca.iutinfo.studentbros.model.ConcreteBlock
import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.EndFlag
import uca.iutinfo.studentbros.model.Enemy
import uca.iutinfo.studentbros.model.FallingBlock
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.PowerUp
import uca.iutinfo.studentbros.model.RealUser
import uca.iutinfo.studentbros.model.SpikyBlock
import uca.iutinfo.studentbros.model.Stickers
import uca.iutinfo.studentbros.model.blocks.BlockWithPowerUp
import uca.iutinfo.studentbros.model.powerups.FireFlower
import java.util.Date

/**
 * Implements IDataManager with fixed data and declares no fields, so an instance carries no state
 * between calls and two instances build the same levels.
 */
class Stub : IDataManager {

    /**
     * Returns the levels in playing order: index 0 holds level 1 and index 4 holds level 5.
     * getScore relies on this when it reads levels[0] and levels[1].
     */
    fun lesLevels(): List<Level>
    {
        var listeLevels = ArrayList<Level>()
        //on récupère de 1 à 5
        for(i in 1..5)
        {
            // Each iteration constructs a brand-new Level through getLevel, so the returned list
            // never shares Level objects with earlier calls.
            listeLevels.add(this.getLevel(i))
        }
        return listeLevels;
    }

    /**
     * Each call rebuilds all five levels only to use the first two as map keys. The returned
     * RealUser's keys are therefore Level instances created during this call, not ones handed out
     * earlier by getLevel.
     */
    override fun getScore(): RealUser {
        // Le joueur et ses scores par niveau, construits en mémoire comme les niveaux
        val levels = lesLevels()
        // Date(long) takes milliseconds since the epoch, so these two entries are fixed values
        // that do not depend on the current clock. Only levels 1 and 2 get an entry; levels 3 to 5
        // are absent from the map.
        return RealUser("Étudiant", mapOf(levels[0] to Date(42500), levels[1] to Date(61000)))
    }

    fun getPowerUp(): List<PowerUp> {
        TODO("Not yet implemented")
    }

    fun getEnemy(): Enemy {
        TODO("Not yet implemented")
    }

    override fun getPlayer(): Player {
        TODO("Not yet implemented")
    }

    /**
     * niveau is nullable and matched with when. Values 1 to 4 pick their own layout, and every
     * other value, including null, 0, negatives and anything above 4, falls to the else branch and
     * yields level 5. For example, getLevel(null) and getLevel(9) both return a Level built with
     * id 5.
     */
    override fun getLevel(niveau: Int?): Level {
        // Declared without a value and assigned exactly once in each branch. The else branch makes
        // the when exhaustive, which lets the compiler accept the final return of lvl.
        val lvl: Level
        when(niveau)
        {
            1 ->{
                // The Level is created first with an empty ArrayList because every element
                // constructor below takes lvl as an argument, so elements can only be built once
                // the Level exists.
                lvl = Level(1, "La Plaine des Cézeaux", ArrayList<Element>())
                //bloc terre
                lvl.addElement(ConcreteBlock(6600f, 0f, 400f, 0f, lvl))

                //stickers
                lvl.addElement(Stickers(800f, 400f, lvl, 0f, 0f));

                //bloc terre
                lvl.addElement(ConcreteBlock(8300f, 6900f, 400f, 0f, lvl))
                // In every ConcreteBlock call in this file, the first argument is at least the
                // second and the third is at least the fourth, for example 15500/8700 and 400/0
                // here.
                lvl.addElement(ConcreteBlock(15500f, 8700f, 400f, 0f, lvl))
                lvl.addElement(ConcreteBlock(25000f, 15800f, 400f, 0f, lvl))

                lvl.addElement(ConcreteBlock(2000f, 1900f, 900f, 800f, lvl))
                lvl.addElement(ConcreteBlock(2800f, 2300f, 900f, 800f, lvl))
                lvl.addElement(ConcreteBlock(2600f, 2500f, 1300f, 1200f, lvl))
                lvl.addElement(ConcreteBlock(3300f, 3100f, 600f, 400f, lvl))
                lvl.addElement(ConcreteBlock(4100f, 3900f, 800f, 400f, lvl))
                lvl.addElement(ConcreteBlock(4800f, 4600f, 900f, 400f, lvl))

                //stickers
                lvl.addElement(Stickers(5400f, 400f, lvl, 0f, 0f));

                lvl.addElement(ConcreteBlock(5800f, 5600f, 900f, 400f, lvl))
                lvl.addElement(ConcreteBlock(7800f, 7500f, 900f, 800f, lvl))
                lvl.addElement(ConcreteBlock(8600f, 7800f, 1300f, 1200f, lvl))
                lvl.addElement(ConcreteBlock(9300f, 8900f, 1300f, 1200f, lvl))
                lvl.addElement(ConcreteBlock(9300f, 9200f, 900f, 800f, lvl))
                lvl.addElement(ConcreteBlock(10000f, 9800f, 900f, 800f, lvl))
                lvl.addElement(ConcreteBlock(10600f, 10500f, 900f, 800f, lvl))
                lvl.addElement(ConcreteBlock(10900f, 10800f, 900f, 800f, lvl))
                // The BlockWithPowerUp added next takes only two numbers plus lvl. Its FireFlower
                // is built separately with its own four numbers and the same lvl, so changing the
                // block's numbers leaves the flower's unchanged.
                lvl.addElement(ConcreteBlock(11200f, 11100f, 900f, 800f, lvl))

                //bloc surprise
                lvl.addElement(BlockWithPowerUp(10800f, 1200f, lvl, FireFlower(10900f, 10800f, lvl, 0f, 0f)))

                lvl.addElement(ConcreteBlock(11900f, 11800f, 900f, 800f, lvl))
                lvl.addElement(ConcreteBlock(12400f, 12100f, 1300f, 1200f, lvl))
                lvl.addElement(ConcreteBlock(13200f, 12800f, 1300f, 1200f, lvl))
                // The three Stickers added after this block pass -20f in their fourth slot,
                // whereas the earlier stickers of this level pass 0f there.
                lvl.addElement(ConcreteBlock(13100f, 12900f, 900f, 800f, lvl))

                //stickers
                lvl.addElement(Stickers(13300f, 400f, lvl, -20f, 0f));
                lvl.addElement(Stickers(13000f, 400f, lvl, -20f, 0f));
                lvl.addElement(Stickers(12600f, 400f, lvl, -20f, 0f));

                //escalier
                lvl.addElement(ConcreteBlock(14000f, 13600f, 500f, 400f, lvl))
                // Together with the block just above, this staircase keeps the first argument at
                // 14000 while the second rises by 100 from 13600 to 13900 and the third grows from
                // 500 to 800.
                lvl.addElement(ConcreteBlock(14000f, 13700f, 600f, 400f, lvl))
                lvl.addElement(ConcreteBlock(14000f, 13800f, 700f, 400f, lvl))
                lvl.addElement(ConcreteBlock(14000f, 13900f, 800f, 400f, lvl))

                //escalier
                lvl.addElement(ConcreteBlock(14600f, 14200f, 500f, 400f, lvl))
                // This staircase mirrors the previous one: the second argument stays at 14200
                // while the first falls by 100 each step, from 14600 down to 14300.
                lvl.addElement(ConcreteBlock(14500f, 14200f, 600f, 400f, lvl))
                lvl.addElement(ConcreteBlock(14400f, 14200f, 600f, 400f, lvl))
                lvl.addElement(ConcreteBlock(14300f, 14200f, 800f, 400f, lvl))

                //escalier
                lvl.addElement(ConcreteBlock(15500f, 15000f, 500f, 400f, lvl))
                lvl.addElement(ConcreteBlock(15500f, 15100f, 600f, 400f, lvl))
                lvl.addElement(ConcreteBlock(15500f, 15200f, 700f, 400f, lvl))
                lvl.addElement(ConcreteBlock(15500f, 15300f, 800f, 400f, lvl))

                //escalier
                lvl.addElement(ConcreteBlock(16200f, 15800f, 500f, 400f, lvl))
                // Same mirrored pattern shifted right: the second argument is fixed at 15800 and
                // the first goes 16200, 16100, 16000, 15900.
                lvl.addElement(ConcreteBlock(16100f, 15800f, 600f, 400f, lvl))
                lvl.addElement(ConcreteBlock(16000f, 15800f, 700f, 400f, lvl))
                lvl.addElement(ConcreteBlock(15900f, 15800f, 800f, 400f, lvl))

                lvl.addElement(ConcreteBlock(16800f, 16600f, 600f, 400f, lvl))
                lvl.addElement(ConcreteBlock(17600f, 17200f, 800f, 700f, lvl))
                lvl.addElement(ConcreteBlock(18600f, 18400f, 600f, 400f, lvl))

                //escalier
                lvl.addElement(ConcreteBlock(19600f, 18600f, 500f, 400f, lvl))
                // Nine-step staircase: the first argument stays at 19600, the second rises by 100
                // from 18600 to 19400, and the third and fourth each rise by 100 per step, ending
                // at 1300 and 1200.
                lvl.addElement(ConcreteBlock(19600f, 18700f, 600f, 500f, lvl))
                lvl.addElement(ConcreteBlock(19600f, 18800f, 700f, 600f, lvl))
                lvl.addElement(ConcreteBlock(19600f, 18900f, 800f, 700f, lvl))
                lvl.addElement(ConcreteBlock(19600f, 19000f, 900f, 800f, lvl))
                lvl.addElement(ConcreteBlock(19600f, 19100f, 1000f, 900f, lvl))
                lvl.addElement(ConcreteBlock(19600f, 19200f, 1100f, 1000f, lvl))
                lvl.addElement(ConcreteBlock(19600f, 19300f, 1200f, 1100f, lvl))
                lvl.addElement(ConcreteBlock(19600f, 19400f, 1300f, 1200f, lvl))

                // The EndFlag added next, at 20470 and 20430, falls inside the 20400 to 20500
                // range given by this block's first two arguments.
                lvl.addElement(ConcreteBlock(20500f, 20400f, 500f, 400f, lvl))

                //endflag
                lvl.addElement(EndFlag(20470f, 20430f, 1400f, 500f, lvl))
            }
            2 ->{
                // Level 2 mixes FallingBlock and SpikyBlock with ConcreteBlock. All of them use
                // the same shape of four floats followed by lvl.
                lvl = Level(2, "Les Marécages du Restaurant Universitaire", ArrayList<Element>())

                //bloc terre
                lvl.addElement(ConcreteBlock(2000f, 0f, 600f, 0f, lvl ))

                //bloc surprise
                lvl.addElement(BlockWithPowerUp(1500f, 1000f, lvl, FireFlower(110f, 500f, lvl, 0f, 0f)))

                //bloc terre
                lvl.addElement(ConcreteBlock(2700f, 2500f, 400f, 300f, lvl ))

                //bloc terre
                lvl.addElement(ConcreteBlock(3500f, 3000f, 400f, 0f, lvl ))

                //bloc terre falling
                lvl.addElement(FallingBlock(4000f, 3800f, 400f, 300f, lvl))

                //bloc terre falling
                lvl.addElement(FallingBlock(4500f, 4300f, 400f, 300f, lvl))

                //bloc terre
                lvl.addElement(ConcreteBlock(7000f, 4800f, 400f, 0f, lvl ))

                //bloc terre
                lvl.addElement(ConcreteBlock(7000f, 6900f, 600f, 400f, lvl ))

                //stickers
                lvl.addElement(Stickers(5000f, 400f, lvl, 0f, 0f));

                //stickers
                lvl.addElement(Stickers(6000f, 400f, lvl, -20f, 0f));

                //bloc terre
                lvl.addElement(ConcreteBlock(7800f, 7400f, 400f, 300f, lvl ))

                //bloc spiky
                lvl.addElement(SpikyBlock(8100f, 7900f, 300f, 500f, lvl))

                //bloc terre
                lvl.addElement(ConcreteBlock(8600f, 8300f, 400f, 300f, lvl ))

                //bloc spiky
                lvl.addElement(SpikyBlock(8900f, 8700f, 300f, 500f, lvl))

                //bloc terre
                lvl.addElement(ConcreteBlock(9300f, 9100f, 400f, 300f, lvl ))
                // Every SpikyBlock in this file passes a third argument smaller than its fourth,
                // the reverse of the ConcreteBlock ordering. The SpikyBlock added next also reuses
                // this block's first two arguments, 9900 and 9500.
                lvl.addElement(ConcreteBlock(9900f, 9500f, 700f, 0f, lvl ))

                //bloc spiky
                lvl.addElement(SpikyBlock(9900f, 9500f, 1300f, 1500f, lvl))

                //bloc terre
                lvl.addElement(ConcreteBlock(15000f, 9900f, 400f, 0f, lvl ))

                //stickers
                lvl.addElement(Stickers(10000f, 400f, lvl, 0f, 0f));
                // These Stickers pass 0f in both trailing slots, like the first stickers of level
                // 1.
                lvl.addElement(Stickers(11000f, 400f, lvl, 0f, 0f));

                //bloc spiky
                lvl.addElement(SpikyBlock(12300f, 12000f, 400f, 600f, lvl))

                //stickers
                lvl.addElement(Stickers(12500f, 400f, lvl, 0f, 0f));

                //bloc terre
                lvl.addElement(ConcreteBlock(15000f, 14500f, 800f, 0f, lvl ))

                //endflag
                lvl.addElement(EndFlag(14990f, 14960f, 1800f, 600f, lvl))
            }
            3 ->{
                lvl = Level(3, "Les labyrinthes de la machine a café", ArrayList<Element>())

                //bloc terre
                lvl.addElement(ConcreteBlock(1500f, 0f, 600f, 0f, lvl ))

                //bloc terre
                lvl.addElement(ConcreteBlock(2300f, 2000f, 500f, 0f, lvl ))

                //bloc terre
                lvl.addElement(ConcreteBlock(3000f, 2300f, 1000f, 0f, lvl ))

                //spiky block
                lvl.addElement(SpikyBlock(2700f, 2600f, 1000f, 1200f, lvl))

                // These three blocks shift right, with the first argument growing by 700 each
                // time. Their third and fourth arguments drop from 1000/950 to 800/750 to 500/450,
                // always 50 apart.
                lvl.addElement(ConcreteBlock(3900f, 3400f, 1000f, 950f, lvl ))
                lvl.addElement(ConcreteBlock(4600f, 4300f, 800f, 750f, lvl ))
                lvl.addElement(ConcreteBlock(5300f, 5000f, 500f, 450f, lvl ))

                //bloc surprise
                lvl.addElement(BlockWithPowerUp(5150f, 700f, lvl, FireFlower(110f, 500f, lvl, 0f, 0f)))

                lvl.addElement(ConcreteBlock(6000f, 5600f, 600f, 0f, lvl ))
                lvl.addElement(ConcreteBlock(7000f, 6000f, 500f, 0f, lvl ))

                //stickers
                lvl.addElement(Stickers(6300f, 500f, lvl, -20f, 0f));

                lvl.addElement(ConcreteBlock(7100f, 7000f, 800f, 0f, lvl ))
                // This block's third argument is 1000, the same value the SpikyBlock added next
                // uses for its third. This repeats the earlier pairing of a 1000 ConcreteBlock
                // with a 1000/1200 SpikyBlock near 2600.
                lvl.addElement(ConcreteBlock(7300f, 7100f, 1000f, 0f, lvl ))

                //spiky block
                lvl.addElement(SpikyBlock(7600f, 7400f, 1000f, 1200f, lvl))

                // The EndFlag added next shares this block's first argument, 8800, and sits 30
                // below it with 8770.
                lvl.addElement(ConcreteBlock(8800f, 7300f, 500f, 0f, lvl ))

                //stickers
                lvl.addElement(Stickers(8500f, 500f, lvl, -20f, 0f));

                //endflag
                lvl.addElement(EndFlag(8800f, 8770f, 1800f, 500f, lvl))
            }
            4 ->{
                // Level 4 writes most numbers as a factor times 100: 35f*100f evaluates to 3500f,
                // and 0*0f evaluates to 0f.
                lvl = Level(4, "La descente de l'amphithéatre", ArrayList<Element>())
                // Typed as Element, the type the Level's list is built with. Each value is added
                // right after it is assigned, so reassigning the variable leaves the earlier
                // blocks in the level.
                var bloc: Element

                //Plancher départ
                bloc = ConcreteBlock(20f*100f, 0*0f, 400f, 0f, lvl);
                lvl.addElement(bloc);
                //Marche 1
                bloc = ConcreteBlock(35f*100f, 30*100f, 400f, 0f, lvl);
                lvl.addElement(bloc);
                //Marche 2
                bloc = ConcreteBlock(30f*100f, 20*100f, 400f, 350f, lvl);
                lvl.addElement(bloc);

                // Blocks in this level are not added in the numeric order of their arguments. This
                // one, spanning 22000 down to 19000, is added before the block at 1000/800.
                bloc = ConcreteBlock(220f*100f, 190f*100f, 400f, 0f, lvl);
                lvl.addElement(bloc)

                //bloc de départ
                bloc = ConcreteBlock(10f*100f, 8*100f, 600f, 0f, lvl);
                lvl.addElement(bloc);
                //marches avec montées
                bloc = ConcreteBlock(16f*100f, 15f*100f, 800f, 700f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(16f*100f, 15f*100f, 800f, 700f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(42f*100f, 38*100f, 400f, 350f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(49f*100f, 45*100f, 500f, 450f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(56f*100f, 52*100f, 600f, 550f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(62f*100f, 59*100f, 600f, 0f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(69f*100f, 62f*100f, 600f, 550f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(72f*100f, 69*100f, 600f, 0f, lvl);
                lvl.addElement(bloc);
                //marches avec descente
                bloc = ConcreteBlock(67f*100f, 65f*100f, 800f, 600f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(78f*100f, 69f*100f, 2000f, 900f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(84f*100f, 81f*100f, 700f, 650f, lvl);
                lvl.addElement(bloc);
                //marche de descente
                bloc = ConcreteBlock(84f*100f, 72f*100f, 50f, 0f, lvl);
                // This block spans 8400 to 7200 with a third argument of only 50 and a fourth of
                // 0. The two blocks after it each step their first two arguments down by 300:
                // 8100/7800, then 7800/7500.
                lvl.addElement(bloc);
                bloc = ConcreteBlock(81f*100f, 78f*100f, 400f, 350f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(78f*100f, 75f*100f, 900f, 350f, lvl);
                lvl.addElement(bloc);
                //marche de sortie
                bloc = ConcreteBlock(87f*100f, 84f*100f, 700f, 0f, lvl);
                lvl.addElement(bloc);

                bloc = ConcreteBlock(95f*100f, 91f*100f, 700f, 0f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(113f*100f, 99f*100f, 700f, 0f, lvl);
                lvl.addElement(bloc);

                //marches vers le drapeau
                bloc = ConcreteBlock(108f*100f, 106f*100f, 900f, 700f, lvl);
                lvl.addElement(bloc);
                // These four steps repeat a 500 spacing, with first arguments 11800, 12300, 12800
                // and 13300. Each has a second argument 200 lower and the same 600/550 pair.
                bloc = ConcreteBlock(118f*100f, 116f*100f, 600f, 550f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(123f*100f, 121f*100f, 600f, 550f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(128f*100f, 126f*100f, 600f, 550f, lvl);
                lvl.addElement(bloc);
                bloc = ConcreteBlock(133f*100f, 131f*100f, 600f, 550f, lvl);
                lvl.addElement(bloc);
                // This last block spans 18000 to 13600, which covers the 15440 to 15470 range of
                // the EndFlag added after it.
                bloc = ConcreteBlock(180f*100f, 136f*100f, 600f, 0f, lvl);
                lvl.addElement(bloc);

                //drapeau de fin
                lvl.addElement(EndFlag(15470f, 15440f, 1800f, 600f, lvl))
            }
            else ->{
                // Reached for any niveau other than 1 to 4. The id passed to Level is always 5
                // here, whatever number was requested.
                lvl = Level(5, "Les catacombes sinistres de l'IUT", ArrayList<Element>())

                // Added first, this block spans 0 to 20000 in its first two arguments, with 1500
                // and 1400 as third and fourth. That is the widest range in the level.
                lvl.addElement(ConcreteBlock(20000f, 0f, 1500f, 1400f, lvl))
                //bloc terre
                lvl.addElement(ConcreteBlock(2700f, 0f, 400f, 0f, lvl))

                //stickers
                lvl.addElement(Stickers(2000f, 500f, lvl, -20f, 0f));

                lvl.addElement(ConcreteBlock(5000f, 3100f, 400f, 0f, lvl))
                lvl.addElement(ConcreteBlock(2700f, 2400f, 700f, 0f, lvl))
                // The two Stickers added next pass 20f in the fourth slot, where the one at 2000
                // above and most earlier stickers pass -20f or 0f. Their second argument is 1001
                // or 401 rather than 400 or 500.
                lvl.addElement(ConcreteBlock(3400f, 3100f, 700f, 0f, lvl))

                //stickers
                lvl.addElement(Stickers(5700f, 1001f, lvl, 20f, 0f));
                lvl.addElement(Stickers(4500f, 401f, lvl, 20f, 0f));

                lvl.addElement(ConcreteBlock(5800f, 5000f, 700f, 0f, lvl))

                //bloc falling
                lvl.addElement(FallingBlock(6500f, 6200f, 500f, 400f, lvl))
                // With the one above it, these falling blocks sit 600 apart at 6500, 7100 and
                // 7700. Each is 300 wider than its second argument, and all use 500/400.
                lvl.addElement(FallingBlock(7100f, 6800f, 500f, 400f, lvl))
                lvl.addElement(FallingBlock(7700f, 7400f, 500f, 400f, lvl))

                lvl.addElement(ConcreteBlock(9000f, 8000f, 900f, 0f, lvl))

                //stickers
                lvl.addElement(Stickers(9500f, 401f, lvl, 20f, 0f));
                lvl.addElement(Stickers(10000f, 401f, lvl, 20f, 0f));

                lvl.addElement(ConcreteBlock(10600f, 9000f, 400f, 0f, lvl))
                lvl.addElement(FallingBlock(11000f, 10800f, 650f, 600f, lvl))
                lvl.addElement(ConcreteBlock(11800f, 11200f, 800f, 0f, lvl))
                // The SpikyBlock takes 11800, the first argument of the block before it, as its
                // second. The next ConcreteBlock then starts at 12000, the spike's own first
                // argument.
                lvl.addElement(SpikyBlock(12000f, 11800f, 600f, 800f, lvl))
                lvl.addElement(ConcreteBlock(12500f, 12000f, 800f, 0f, lvl))
                lvl.addElement(ConcreteBlock(15000f, 12700f, 400f, 0f, lvl))
                lvl.addElement(SpikyBlock(13500f, 13400f, 400f, 600f, lvl))

                //stickers
                lvl.addElement(Stickers(13700f, 401f, lvl, 20f, 0f));

                lvl.addElement(SpikyBlock(14100f, 14000f, 400f, 700f, lvl))

                //bloc falling
                lvl.addElement(FallingBlock(15500f, 15300f, 650f, 600f, lvl))
                // Repeats the earlier falling-block trio with 500 spacing and 650/600 instead of
                // 500/400.
                lvl.addElement(FallingBlock(16000f, 15800f, 650f, 600f, lvl))
                lvl.addElement(FallingBlock(16500f, 16300f, 650f, 600f, lvl))

                lvl.addElement(ConcreteBlock(17500f, 16800f, 800f, 0f, lvl))
                lvl.addElement(ConcreteBlock(20000f, 16800f, 400f, 0f, lvl))
                lvl.addElement(ConcreteBlock(18800f, 17800f, 1400f, 700f, lvl))
                // Unlike the other FallingBlocks, this one passes 0f as its fourth argument, like
                // the long ConcreteBlocks that pass 0f there.
                lvl.addElement(FallingBlock(18800f, 17500f, 800f, 0f, lvl))

                //endflag
                lvl.addElement(EndFlag(19500f, 19470f, 1300f, 400f, lvl))
            }
        }
        // Every branch has assigned lvl by this point, so a fully populated Level is returned.
        // Nothing is cached, so the next call builds it again.
        return lvl
    }
}
