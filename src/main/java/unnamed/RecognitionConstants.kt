/*
 * Shared recognition constants: pixel sizes and offsets of screen regions, asset paths for feature
 * images, the log prefix and a screen height.
 */
package unnamed

object RecognitionConstants {
    const val ROI_A_WIDTH = 175

    const val ROI_B_WIDTH = 768

    // 英雄 图像路径
    const val HERO_NAME_PATH = "recognition/sgame/hero_name"

    const val ROI_D_OFFSET = 46

    const val ROI_E_WIDTH = 150

    const val ROI_E_HEIGHT = 132

    const val ROI_G_WIDTH = 828

    const val ROI_G_HEIGHT = 58

    const val ROI_F_WIDTH = 320

    const val ROI_H_OFFSET = 115

    const val ROI_H_HEIGHT = 58

    const val ROI_J_OFFSET = 35

    const val ROI_K_OFFSET = 40

    const val ROI_L_HEIGHT = 87

    const val ROI_L_WIDTH = 386

    const val ROI_M_WIDTH = 928

    const val ROI_M_HEIGHT = 51

    const val ROI_N_OFFSET = 16

    const val GRADE_PATH = "recognition/sgame/grade"

    const val ROI_N_WIDTH = 162

    const val ROI_I_OFFSET = 366

    const val ROI_X_OFFSET = 44

    const val ROI_Y_OFFSET = 105

    const val ROI_Z_OFFSET = 322

    const val GOLD_NUM_PATH = "recognition/sgame/gold_num"

    const val ROI_S_WIDTH = 192

    const val ROI_R_WIDTH = 606

    const val ROI_O_HEIGHT = 135

    const val ROI_T_WIDTH = 410

    const val ROI_P_WIDTH = 913

    const val ROI_U_HEIGHT = 120

    const val ROI_Q_WIDTH = 831

    const val ROI_V_WIDTH = 827

    const val SCORE_NUM_MASK_PATH = "recognition/sgame/score_num_mask"

    // 死亡图像路径
    const val DEATH_FEATURE_PATH = "recognition/sgame/death/death_feature.jpg"

    // 属性图像路径
    const val PROPERTY_FEATURE_PATH =
        "recognition/sgame/property/property_feature.jpg"

    // 装备图像路径
    const val EQUIP_DIR = "recognition/sgame/equip"

    /**
     * EquipmentRecognizer keeps its own leftOffset and rightOffset with these same values, so
     * changing these constants does not change the crops it makes.
     */
    const val EQUIP_LEFT_OFFSET = 658

    const val EQUIP_RIGHT_OFFSET = 284

    // 识别 log 前缀
    const val LOG_PREFIX = "REC::"

    /**
     * DeathDetector passes this value to ImageUtils.bitmapToMat when it converts a screenshot
     * before cropping it.
     */
    const val SCREEN_HEIGHT = 1080

}
