/*
 * Parses the sample JSON config held by a FeatureExtractor and reads three things from its first
 * object: the game-end threshold, the intercepts and a two-part packs limit. It then extracts
 * features from three fixed UDP lists and hands them, with every threshold, to the label
 * predictor, which fills the shared results list. All state lives in static fields, so each call
 * replaces what the previous call left.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GameStatusJudge {
  private static List<Float> thresholdsA;
  private static List<Float> thresholdsB;
  private static List<Float> thresholdsC;
  private static List<Float> thresholdsFromConfig;

  private static float gameEndThreshold;
  private static float packsLimitA;
  private static float packsLimitB;
  private static ArrayList<Float> results;
  private static JSONArray gameConfig;

  public static void judgeGameStatus(String[] words){

    FeatureExtractor featureExtractor = new FeatureExtractor();
    new HashMap<>();
    results = new ArrayList<Float>();

    try {
      gameConfig = new JSONArray(featureExtractor.udpSampleJson);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      String value = gameConfig.getJSONObject(0).get("game_end_threshold").toString();
      gameEndThreshold = Float.parseFloat(value);

      thresholdsFromConfig = featureExtractor.readIntercepts(gameConfig);

      // The packs parameters are one pipe-separated string. For "12|34" the split gives
      // packsLimitA 12 and packsLimitB 34, and any part after a second pipe is ignored. With fewer
      // than two parts, both limits keep their earlier values.
      String packsLimit = (String) gameConfig.getJSONObject(0).get("game_end_packs_params");
      if (packsLimit != null) {
        String[] packsLimitParts = packsLimit.split("\\|");
        if (packsLimitParts != null && packsLimitParts.length >= 2) {
          packsLimitA = Float.valueOf(packsLimitParts[0]);
          packsLimitB = Float.valueOf(packsLimitParts[1]);
        }
      }

    } catch (JSONException e) {
      Logger.logWarn("JudgeGameStatus exception:"+e.getMessage());
      e.printStackTrace();
    }

    // The three fixed ten-entry lists each end in zero and are passed to feature extraction as
    // sizes, counts and sums, in that order.
    List<Integer> udpSum= Arrays.asList(2752, 2968, 3733, 3295, 3460,
            3086, 3335, 2952, 4302, 0);
    List<Integer> udpCounts= Arrays.asList(16, 16, 17, 15, 17,
            16, 16, 16, 41, 0);
    List<Integer> udpSizes= Arrays.asList(1840, 3540, 3052, 2132, 3816,
            3724, 4324, 2896, 14736, 0);

    List<Float> samples = FeatureExtractor.extractFeatures(udpSizes,udpCounts,udpSum);

    // The first extracted feature is the max value passed to the predictor.
    float maxValue = samples.get(0);

    FeatureExtractor.predictLabelWithThresholds(samples,thresholdsA, thresholdsB, thresholdsC,
        thresholdsFromConfig,results,maxValue,packsLimitA,packsLimitB);

  }
}
