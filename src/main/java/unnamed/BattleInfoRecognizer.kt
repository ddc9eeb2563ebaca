/*
 * Reads a landscape screenshot of a match's property panel and extracts hero names, grades,
 * equipment and gold, plus a respawn countdown. Each public method checks orientation, scales the
 * bitmap to a Mat at RecognitionConstants.SCREEN_HEIGHT, asks PropertyDetector for the panel
 * status, and only then passes slot positions to the name, grade, equipment and gold detectors.
 * Results carry an errno where 0 means success and negative values mean wrong orientation, no
 * panel or an exception, with codes that differ per method. OpenCV and the OCR engine are set up
 * once, when the object is first touched.
 */
package unnamed

import android.graphics.Bitmap
import com.tencent.mocmna.base.gamehelper.tools.ImageUtils
import com.tencent.mocmna.base.gamehelper.tools.OcrEngine
import com.tencent.mocmna.framework.MnaContext
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.opencv.android.OpenCVLoader
import org.opencv.core.Mat
import unnamed.PropertyDetector.PropertyStatus

object BattleInfoRecognizer {

    private const val TAG = "REC"

    /**
     * Result of getStrongestEnemyGoldNum. Only errno is required, so error results keep zero and
     * empty-string defaults. The plain name fields hold raw detector output and the ReadableName
     * fields hold normalizeHeroName of them. First and second enemy are the highest and
     * second-highest gold holders on the opposing side.
     */
    data class HeroGoldNum(
        var errno: Int,
        var allianceTotalGoldNum: Int = 0,
        var enemyTotalGoldNum: Int = 0,
        var firstEnemyName: String = "",
        var firstEnemyReadableName: String = "",
        var firstEnemyGoldNum: Int = 0,
        var firstEnemyLevel: Int = 0,
        var secondEnemyName: String = "",
        var secondEnemyReadableName: String = "",
        var secondEnemyGoldNum: Int = 0,
        var secondEnemyLevel: Int = 0,
        var playerHeroName: String = "",
        var playerHeroReadableName: String = "",
        var playerHeroGoldNum: Int = 0,
        var playerHeroLevel: Int = 0,
    )

    /**
     * Result of getStrongestEnemyEquipment, where each equipment field is the comma-joined list
     * built by detectHeroInfo.
     */
    data class HeroEquipment(
        var errno: Int,
        var playerName: String = "",
        var playerLevel: Int = 0,
        var playerEquipment: String = "",
        var firstEnemyName: String = "",
        var firstEnemyLevel: Int = 0,
        var firstEnemyEquipment: String = "",
    )

    /**
     * Runs before the first method body executes, so a failure here, such as a null
     * applicationContext hitting !!, surfaces at the caller rather than inside the methods' catch
     * blocks.
     */
    init {
        /**
         * A failed OpenCV load is only logged; initialization continues either way.
         */
        if (!OpenCVLoader.initDebug()) {
            Logger.logWarn("$TAG::Unable to load OpenCV")
        } else {
            Logger.logWarn("$TAG::OpenCV loaded")
        }
        OcrEngine.init(MnaContext.applicationContext!!)
    }


    /**
     * Detects one slot's hero in a fixed order: the name first, because grade detection takes that
     * name, then the end equipment. Returns (name, grade, equipment joined by commas), so
     * ["a","b"] becomes "a,b". isRetry reaches only EquipmentRecognizer.
     * getStrongestEnemyEquipment may call this from two threads at once on the same source Mat.
     */
    internal fun detectHeroInfo(
        source: Mat,
        heroIndex: Int,
        isRetry: Boolean = true
    ): Triple<String, Int, String> {
        val t0 = System.currentTimeMillis() // detectHeroInfo
        val heroName = HeroNameDetector.detectHeroName(source, heroIndex)
        val t1 = System.currentTimeMillis() // detectHeroInfo
        Logger.logWarn("$TAG::ELAPSE_TEST: detectOneHeroName:${(t1 - t0)}")
        val heroGrade = HeroGradeDetector.detectHeroGrade(source, heroName, heroIndex)
        val t2 = System.currentTimeMillis() // detectHeroInfo
        Logger.logWarn("$TAG::ELAPSE_TEST: detectOneHeroGrade:${(t2 - t1)}")
        val equips = EquipmentRecognizer.detectEndEquipments(source, heroIndex, isRetry)
        val t3 = System.currentTimeMillis() // detectHeroInfo
        Logger.logWarn("$TAG::ELAPSE_TEST: detectEndEquipments:${(t3 - t2)}")
        return Triple(heroName, heroGrade, equips.joinToString(separator = ","))
    }

    /**
     * Errno is -3 when not landscape, -1 when the panel status is not PROPERTY_EQUIP, -2 on any
     * Throwable and 0 on success.
     */
    fun getStrongestEnemyEquipment(bmpSource: Bitmap, isRetry: Boolean = true): HeroEquipment {
        try {
            if (!ImageUtils.isLandscape(bmpSource)) {
                return HeroEquipment(-3)
            }
            val t0 = System.currentTimeMillis() // getStrongestEnemy
            val source = ImageUtils.bitmapToMat(bmpSource, RecognitionConstants.SCREEN_HEIGHT)
            val status = PropertyDetector.getPropertyStatus(source)
            if (PropertyStatus.PROPERTY_EQUIP == status) {
                val t1 = System.currentTimeMillis() // getStrongestEnemy
                Logger.logWarn("$TAG::ELAPSE_TEST: isPropertyStatus:${(t1 - t0)}")

                val mePosition = PropertyDetector.getPlayerPosition(source)
                val isLeftSide = PropertyDetector.isPlayerIndexLeft(mePosition)
                val t2 = System.currentTimeMillis() // getStrongestEnemy
                Logger.logWarn("$TAG::ELAPSE_TEST: isPlayerLeft:${(t2 - t1)}")

                // The player's side flag is passed as targetSide, and the returned slot is treated
                // as the first enemy's position.
                val firstEnemyPosition =
                    GoldNumDetector.detectGoldNumSide(source, enableMultiThread = isRetry, targetSide = isLeftSide)
                val t3 = System.currentTimeMillis() // getStrongestEnemy
                Logger.logWarn("$TAG::ELAPSE_TEST: detectGoldNumAll:${(t3 - t2)}")
                // Index 0 is always the player and index 1 the enemy, which fixes how heroInfos
                // maps onto HeroEquipment below.
                val positions = arrayOf(mePosition, firstEnemyPosition)
                // Each slot starts as an empty placeholder and keeps it if its task never assigns
                // a result.
                val heroInfos = Array(positions.size) { Triple("", 0, "") }
                if (isRetry) {
                    // One thread per position, two in all, so both heroes are detected in
                    // parallel.
                    val threadPool = Executors.newFixedThreadPool(positions.size)
                    for (i in positions.indices) {
                        threadPool.execute {
                            heroInfos[i] = detectHeroInfo(source, positions[i])
                        }
                    }
                    // shutdown accepts no new tasks, which lets awaitTermination return once both
                    // submitted tasks finish; completed termination also makes the heroInfos
                    // writes visible here.
                    threadPool.shutdown()
                    try {
                        // Blocks with no practical time limit. If interrupted, the tasks are
                        // cancelled and the method returns errno -2.
                        threadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS)
                    } catch (e: InterruptedException) {
                        Logger.logWarn("$TAG::detectEquipments awaitTermination exception:$e")
                        threadPool.shutdownNow()
                        // Restores the interrupt flag that catching InterruptedException cleared,
                        // so callers can still see it.
                        Thread.currentThread().interrupt()
                        return HeroEquipment(-2)
                    }
                } else {
                    // Sequential path used when isRetry is false, passing that flag down to
                    // equipment detection.
                    for (i in positions.indices) {
                        heroInfos[i] = detectHeroInfo(source, positions[i], isRetry)
                    }
                }
                val t4 = System.currentTimeMillis() // getStrongestEnemy
                Logger.logWarn("$TAG::ELAPSE_TEST: getHeroNameLevelAndEquipment:${(t4 - t3)}")
                val res = HeroEquipment(
                    0,
                    heroInfos[0].first,
                    heroInfos[0].second,
                    heroInfos[0].third,
                    heroInfos[1].first,
                    heroInfos[1].second,
                    heroInfos[1].third,
                )
                Logger.logWarn("$TAG::ELAPSE_TEST: total elapse:${(t4 - t0)}, res:$res")
                return res
            }
        } catch (e: Throwable) {
            Logger.logWarn("$TAG::getStrongestEnemy: exception:$e}")
            return HeroEquipment(-2)
        }
        Logger.logWarn("$TAG::getStrongestEnemy: not property status}")
        // Reached only when the panel status is something other than PROPERTY_EQUIP.
        return HeroEquipment(-1)
    }

    /**
     * Errno is -1 both when not landscape and when the panel is missing, -2 on any Throwable and 0
     * on success.
     */
    fun getStrongestEnemyGoldNum(bmpSource: Bitmap, isRetry: Boolean = true): HeroGoldNum {
        try {
            if (!ImageUtils.isLandscape(bmpSource)) {
                return HeroGoldNum(-1)
            }
            val t0 = System.currentTimeMillis() // getStrongestEnemyGoldNum
            val source = ImageUtils.bitmapToMat(bmpSource, RecognitionConstants.SCREEN_HEIGHT)
            val status = PropertyDetector.getPropertyStatus(source)
            if (PropertyStatus.PROPERTY_EQUIP == status) {
                val t1 = System.currentTimeMillis() // getStrongestEnemyGoldNum
                Logger.logWarn("$TAG::ELAPSE_TEST[] isPropertyStatus:${(t1 - t0)}")

                val selfPosition = PropertyDetector.getPlayerPosition(source)
                val isLeftSide = PropertyDetector.isPlayerIndexLeft(selfPosition)
                val t2 = System.currentTimeMillis() // getStrongestEnemyGoldNum
                Logger.logWarn("$TAG::ELAPSE_TEST[] isPlayerLeft:${(t2 - t1)}")

                // The slicing below treats entries 0–4 as the left team and 5 onward as the right
                // team.
                val allGoldNum =
                    GoldNumDetector.detectGoldNumAll(source, enableMultiThread = isRetry)
                val t3 = System.currentTimeMillis() // getStrongestEnemyGoldNum
                Logger.logWarn("$TAG::ELAPSE_TEST[] detectGoldNumAll:${(t3 - t2)}, allGoldNum$allGoldNum")

                // subList(0, 5) throws if fewer than five values came back; the exception becomes
                // errno -2.
                val allianceGoldNumList: List<Int> = if (isLeftSide) {
                    allGoldNum.subList(0, 5)
                } else {
                    allGoldNum.subList(5, allGoldNum.size)
                }
                val enemyGoldNumList: List<Int> = if (isLeftSide) {
                    allGoldNum.subList(5, allGoldNum.size)
                } else {
                    allGoldNum.subList(0, 5)
                }
                Logger.logWarn(
                    "$TAG::ELAPSE_TEST[] enemyGoldNumList:$enemyGoldNumList"
                )

                // Destructuring needs at least two enemy values, or it throws and the method
                // returns -2.
                val (firstMaxInEnemies, secondMaxInEnemies) = enemyGoldNumList.sortedByDescending { it }
                // Positions here are relative to enemyGoldNumList, 0–4.
                var firstEnemyPosition = enemyGoldNumList.indexOf(firstMaxInEnemies)
                var secondEnemyPosition = enemyGoldNumList.indexOf(secondMaxInEnemies)
                // equal gold numbers: take the other enemy holding the same value
                if (secondEnemyPosition == firstEnemyPosition) {
                    // With enemies [300, 500, 500, 200, 100], both indexOf calls return 1, so
                    // lastIndexOf picks 2 and two distinct enemies are reported.
                    secondEnemyPosition = enemyGoldNumList.lastIndexOf(secondMaxInEnemies)
                }

                // A left-side player has enemies in slots 5 onward, so relative index 1 becomes
                // absolute slot 6; right-side enemies already sit at 0–4.
                if (isLeftSide) {
                    firstEnemyPosition += 5
                    secondEnemyPosition += 5
                }
                Logger.logWarn(
                    "$TAG::ELAPSE_TEST[] firstEnemyPosition:$firstEnemyPosition, " +
                        "secondEnemyPosition:$secondEnemyPosition"
                )

                // selfPosition is used directly as an absolute slot index into the full list.
                val selfGoldNum = allGoldNum[selfPosition]
                val firstEnemyGoldNum = allGoldNum[firstEnemyPosition]
                val secondEnemyGoldNum = allGoldNum[secondEnemyPosition]

                // Names are detected one after another, with no thread pool here.
                val selfHeroName = HeroNameDetector.detectHeroName(source, selfPosition)
                val firstEnemyHeroName = HeroNameDetector.detectHeroName(source, firstEnemyPosition)
                val secondEnemyHeroName =
                    HeroNameDetector.detectHeroName(source, secondEnemyPosition)
                val t4 = System.currentTimeMillis() // getStrongestEnemyGoldNum
                Logger.logWarn("$TAG::ELAPSE_TEST[] detectOneHeroName:${(t4 - t3)}")

                // Grades depend on the names found above, so these calls must follow name
                // detection.
                val selfHeroLevel = HeroGradeDetector.detectHeroGrade(
                    source, selfHeroName, selfPosition
                )
                val firstEnemyHeroLevel = HeroGradeDetector.detectHeroGrade(
                    source, firstEnemyHeroName, firstEnemyPosition
                )
                val secondEnemyHeroLevel = HeroGradeDetector.detectHeroGrade(
                    source, secondEnemyHeroName, secondEnemyPosition
                )
                val t5 = System.currentTimeMillis() // getStrongestEnemyGoldNum
                Logger.logWarn("$TAG::ELAPSE_TEST[] detectOneHeroGrade:${(t5 - t4)}")

                // Team totals are sums over each side's slice, so ties or reordering do not affect
                // them.
                val res = HeroGoldNum(
                    0,
                    allianceGoldNumList.sum(),
                    enemyGoldNumList.sum(),
                    firstEnemyHeroName,
                    HeroNameDetector.normalizeHeroName(firstEnemyHeroName),
                    firstEnemyGoldNum,
                    firstEnemyHeroLevel,
                    secondEnemyHeroName,
                    HeroNameDetector.normalizeHeroName(secondEnemyHeroName),
                    secondEnemyGoldNum,
                    secondEnemyHeroLevel,
                    selfHeroName,
                    HeroNameDetector.normalizeHeroName(selfHeroName),
                    selfGoldNum,
                    selfHeroLevel,
                )

                Logger.logWarn("$TAG::ELAPSE_TEST[] total elapse:${(t5 - t0)}, res:$res")
                return res
            }
        } catch (e: Throwable) {
            Logger.logWarn("$TAG::getStrongestEnemy[] exception:$e}")
            return HeroGoldNum(-2)
        }
        Logger.logWarn("$TAG::getStrongestEnemy[] not property status}")
        return HeroGoldNum(-1)
    }

    /**
     * Returns true for any status other than NON_PROPERTY, which is broader than the
     * PROPERTY_EQUIP check the other methods use. Non-landscape input and exceptions both give
     * false.
     */
    fun isPropertyStatus(bmpSource: Bitmap): Boolean {
        return try {
            if (!ImageUtils.isLandscape(bmpSource)) {
                return false
            }
            // The return inside the try leaves the function directly, skipping the try
            // expression's value.
            val src = ImageUtils.bitmapToMat(bmpSource, RecognitionConstants.SCREEN_HEIGHT)
            PropertyStatus.NON_PROPERTY != PropertyDetector.getPropertyStatus(src)
        } catch (e: Throwable) {
            Logger.logWarn("$TAG::isPropertyStatus exception:$e}")
            false
        }
    }


    /**
     * Returns the OCR-read seconds until respawn when a death is detected, -1 when alive, -3 when
     * not landscape and -2 on an Exception. Only Exception is caught here, so Errors propagate.
     * halfWidth and height go only to isDeath. The bitmap is used as is, with no Mat conversion.
     */
    fun getSecBeforeAlive(bmp: Bitmap, halfWidth: Int = 100, height: Int = 45): Int {
        return try {
            if (!ImageUtils.isLandscape(bmp)) {
                return -3
            }
            val t0 = System.currentTimeMillis()
            if (DeathDetector.isDeath(bmp, halfWidth, height)) {
                // OCR runs only after isDeath succeeds, so the cheaper check gates the costlier
                // read.
                val sec = DeathDetector.getSecBeforeAliveByOcr(bmp)
                Logger.logWarn(
                    "$TAG::getSecBeforeAlive: elapse:${(System.currentTimeMillis() - t0)}, seconds:$sec"
                )
                return sec
            }
            // player not death
            -1
        } catch (e: Exception) {
            Logger.logWarn("$TAG::getSecBeforeAlive exception:$e")
            -2
        }
    }
}
