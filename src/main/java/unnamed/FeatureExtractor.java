/*
 * Turns integer traffic series into summary statistics and scores them against per-label linear
 * models stored as JSON, returning a 1-based label. Series enter through extractFeatures, which
 * appends max, min, sum and a first-versus-second group-of-five difference per series, or through
 * summarize, which keys the same four values by series name. Coefficients come from a JSON array
 * of label objects, read in name order by readFeatureValues and readIntercepts or looked up by key
 * inside predictLabel. Both predictors score each label as coefficients times features plus
 * intercept. Both then demote a winning label 3 to the better of labels 1 and 2 when a packet
 * measure falls short of a threshold.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureExtractor {

    /**
     * Values are quoted strings because readFeatureValues and readIntercepts cast each one to
     * String before parsing; key order inside each object does not matter since every lookup is by
     * name.
     */
    public static String udpSampleJson = "[{\"udp_send_byte_max\": \"-0.0037094131678279824\", \"udp_recv_pcks_sum\": \"0.3647255623543896\", \"udp_recv_pcks_min\": \"0.03146108725789571\", \"intercept\": \"0.191498050826\", \"udp_send_byte_min\": \"-0.017723432932941176\", \"udp_send_byte_sum\": \"0.0009151909228574369\", \"label\": \"label_1\", \"game_end_packs_params\": \"400|15\", \"udp_recv_pcks_diff\": \"0.028890022967742807\", \"udp_recv_byte_diff\": \"-5.590248626912667e-05\", \"udp_recv_byte_max\": \"0.0034601414155725064\", \"udp_recv_pcks_max\": \"-0.07021383989422109\", \"udp_recv_byte_min\": \"-0.00439443531580455\", \"udp_recv_byte_sum\": \"-0.003420826985467513\", \"udp_send_byte_diff\": \"-7.625603550723445e-05\"}, {\"udp_send_byte_max\": \"-0.00033452994289891034\", \"udp_recv_pcks_sum\": \"-0.10216625744411108\", \"udp_recv_pcks_min\": \"1.072144959192659\", \"intercept\": \"-2.45607072098\", \"udp_send_byte_min\": \"0.009620581243270362\", \"udp_send_byte_sum\": \"-3.688387063669021e-05\", \"label\": \"label_2\", \"game_end_packs_params\": \"400|15\", \"udp_recv_pcks_diff\": \"-0.11289273332637377\", \"udp_recv_byte_diff\": \"0.00048622052177788836\", \"udp_recv_byte_max\": \"0.00012521770413324783\", \"udp_recv_pcks_max\": \"0.06420267408567866\", \"udp_recv_byte_min\": \"0.0029121990636029314\", \"udp_recv_byte_sum\": \"-0.0001680211150821404\", \"udp_send_byte_diff\": \"9.092310096762345e-05\"}, {\"udp_send_byte_max\": \"0.0006501898213012644\", \"udp_recv_pcks_sum\": \"-0.04198395807541821\", \"udp_recv_pcks_min\": \"0.5209395173413381\", \"intercept\": \"-2.80297073447\", \"udp_send_byte_min\": \"-0.006238475723121832\", \"udp_send_byte_sum\": \"-5.918690855870525e-05\", \"label\": \"label_3\", \"game_end_packs_params\": \"400|15\", \"udp_recv_pcks_diff\": \"-0.006900928904393104\", \"udp_recv_byte_diff\": \"-8.33446621852635e-06\", \"udp_recv_byte_max\": \"-0.00016234248945114134\", \"udp_recv_pcks_max\": \"0.0456119406257353\", \"udp_recv_byte_min\": \"-0.0035984434729394625\", \"udp_recv_byte_sum\": \"0.00032917116044083776\", \"udp_send_byte_diff\": \"-3.875230933334085e-05\"}]";
    /**
     * Order matters: predictLabelWithThresholds pairs features and coefficients by index, and
     * extractFeatures emits max, min, sum, diff for upBytes, downPcks and speeds, lining up with
     * the send_byte, recv_pcks and recv_byte blocks here. Each name is also what summarize
     * produces for the base keys udp_send_byte, udp_recv_pcks and udp_recv_byte, so a summarized
     * map matches the model keys in predictLabel.
     */
    public static final String[] udpFeatureNames = {"udp_send_byte_max","udp_send_byte_min","udp_send_byte_sum","udp_send_byte_diff","udp_recv_pcks_max","udp_recv_pcks_min","udp_recv_pcks_sum","udp_recv_pcks_diff","udp_recv_byte_max","udp_recv_byte_min","udp_recv_byte_sum","udp_recv_byte_diff"};

    /**
     * The same suffix scheme applied to the single base key wifi_recv_byte; these are the
     * coefficient keys of ModelSamples.wifiSampleJson.
     */
    public static final String[] wifiFeatureNames = {"wifi_recv_byte_max","wifi_recv_byte_min","wifi_recv_byte_sum","wifi_recv_byte_diff"};

    private static float average(List<Integer> list) {
        return sum(list)/(1.0f * list.size());
    }

    /**
     * Returns 0 for an empty list. The running total is an int, so totals beyond Integer.MAX_VALUE
     * wrap before the float conversion, and the float keeps only 24 bits of precision.
     */
    private static float sum(List<Integer> list) {
        int sum = 0;
        if (list.size()>0){
            for (Integer num : list) {
                sum += num;
            }
            return (float) sum;
        }
        return (float) 0.0;
    }
    private static double standardDeviation(List<Integer> list){
        double avg = average(list);
        int sum = 0;
        for (Integer num : list) {
            sum += Math.pow(num - avg, 2);
        }
        double variance = sum / (list.size() - 1);
        return Math.sqrt(variance);
    }

    /**
     * Population variance, dividing by size rather than size - 1: for [2, 4, 6] the mean is 4 and
     * the result is (4 + 0 + 4) / 3 ≈ 2.67. An empty list yields NaN.
     */
    public static double variance(List<Integer> list) {
        int size = list.size();
        double sum = 0.0;

        for (int num : list) {
            sum += num;
        }

        double mean = sum / size;
        double variance = 0.0;

        for (int i = 0; i < size; i++) {
            variance += (list.get(i) - mean) * (list.get(i) - mean);
        }

        return variance / size;
    }

    private static double median(List<Integer> list) {
        int middle = list.size()/2;
        if (list.size() % 2 == 1) {
            return list.get(middle);
        } else {
            return (list.get(middle-1) + list.get(middle)) / 2.0;
        }
    }

    /**
     * Splits into consecutive groups, the last one shorter when the size is not a multiple;
     * groupCount is a ceiling division, so 12 elements with groupSize 5 give (12 + 4) / 5 = 3
     * groups of 5, 5 and 2. Groups are subList views, so a later structural change to the input
     * invalidates them. An empty list yields no groups, and a groupSize of 0 throws
     * ArithmeticException.
     */
    private static List<List<String>> partitionStrings(List<String> list, int groupSize) {
        int listSize = list.size();
        int groupCount = (listSize + groupSize - 1) / groupSize;
        List<List<String>> result = new ArrayList<>(groupCount);

        for (int i = 0; i < groupCount; i++) {
            int start = i * groupSize;
            int end = (i + 1) * groupSize;
            if (end >= listSize) {
                end = listSize;
            }
            List<String> group = list.subList(start, end);
            result.add(group);
        }

        return result;
    }

    private static List<List<Integer>> partitionIntegers(List<Integer> list, int groupSize) {
        int listSize = list.size();
        int groupCount = (listSize + groupSize - 1) / groupSize;
        List<List<Integer>> result = new ArrayList<>(groupCount);

        for (int i = 0; i < groupCount; i++) {
            int start = i * groupSize;
            int end = (i + 1) * groupSize;
            if (end >= listSize) {
                end = listSize;
            }
            List<Integer> group = list.subList(start, end);
            result.add(group);
        }

        return result;
    }

    // For every series: sum, max, min and the sum of the second group of five minus the sum of the first.
    private static Map<String,Float>  summarizeFeatures(Map feature_map){
        Map<String,Float>  summaryed_feature_map = new HashMap<String,Float>();
        for(Iterator i = feature_map.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            String feature_name = (String) entry.getKey();
            // Because of erasure the raw casts convert nothing, so the groups built by
            // partitionStrings still hold Integers and can be cast back for sum below.
            List<Integer> values = (List<Integer>)entry.getValue();
            List<List<String>> feature_grouped_values =  partitionStrings((List) values,5);
            Integer max =  Collections.max(values);
            Integer min =  Collections.min(values);
            Float sumFloat = sum(values);
            // get(1) needs a second group, which exists only from the sixth value on; shorter
            // series throw IndexOutOfBoundsException, and an empty one already fails in
            // Collections.max. For [1..7] the groups are [1..5] and [6, 7], so diff is 13 - 15 =
            // -2. Values past the tenth count toward sum, max and min but not diff.
            Float secondGroupSum = sum((List<Integer>) (List) feature_grouped_values.get(1));
            Float firstGroupSum = sum((List<Integer>) (List) feature_grouped_values.get(0));
            Float diffFloat =  secondGroupSum-firstGroupSum;

            // One builder per key because append changes a builder in place; a shared builder
            // would yield names like x_sum_max.
            StringBuilder feature_sum_colum_name  = new StringBuilder(feature_name);
            StringBuilder feature_max_colum_name  = new StringBuilder(feature_name);
            StringBuilder feature_min_colum_name  = new StringBuilder(feature_name);
            StringBuilder feature_diff_colum_name  = new StringBuilder(feature_name);
            // Four entries per input series with no fixed order. predictLabel looks each key up by
            // name, so the order changes its score only through float rounding.
            summaryed_feature_map.put(
                    feature_sum_colum_name.append("_sum").toString() ,  sumFloat );
            summaryed_feature_map.put(
                    feature_max_colum_name.append("_max").toString(), max.floatValue() );
            summaryed_feature_map.put(
                    feature_min_colum_name.append("_min").toString(), min.floatValue() );
            summaryed_feature_map.put(
                    feature_diff_colum_name.append("_diff").toString(), diffFloat );
        }
        return summaryed_feature_map;
    }

    /**
     * Returns 12 floats, four per series in udpFeatureNames order: upBytes, downPcks, speeds.
     * Every list needs at least six elements.
     */
    public static List<Float> extractFeatures(List<Integer> speeds,List<Integer> upBytes,List<Integer> downPcks) {
        List<Float> features = new ArrayList<>();
        // appendFeatures adds to the list it is given and returns it, so the reassignments keep
        // one list. Swapping these calls would pair every series with another series'
        // coefficients.
        features = appendFeatures(upBytes,features);
        features = appendFeatures(downPcks,features);
        features = appendFeatures(speeds,features);
        return features;
    }
    // Appends max, min, sum and the second-minus-first group-of-five difference.
    private static List<Float> appendFeatures(List<Integer> values,  List<Float> features) {
        List<List<Integer>> feature_grouped_values =  partitionIntegers(values,5);
        // Integers widen to float here, so values above 2^24 can lose their low bits.
        float max = Collections.max(values);
        float min = Collections.min(values);
        float sum = sum(values);
        float secondGroupSum = sum(feature_grouped_values.get(1));
        float firstGroupSum = sum(feature_grouped_values.get(0));
        // For [1, 2, 3, 4, 5, 6, 7] this gives max 7, min 1, sum 28 and diff (6 + 7) - (1 + 2 + 3
        // + 4 + 5) = -2.
        float diff =  secondGroupSum-firstGroupSum;
        features.add(max);
        features.add(min);
        features.add(sum);
        features.add(diff);
        return features;
    }

    /**
     * A missing key stops the loop at the JSONException, so the list comes back shorter than
     * feature_names. predictLabelWithThresholds then returns -1 because of the size mismatch. A value that is not
     * a String throws ClassCastException, which is not caught.
     */
    public static List<Float> readFeatureValues(JSONObject json_model_obj,String[] feature_names){
        List<Float> feature_values =  new ArrayList<Float>();
        try {
            for (String e : feature_names ) {
                // The result follows feature_names order, which keeps it aligned with
                // extractFeatures output. A string that is not a number throws
                // NumberFormatException, which is not caught.
                feature_values.add( Float.valueOf( (String) json_model_obj.get(e)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  feature_values;
    }

    public static List<Float> readIntercepts(JSONArray json_array_model_obj) {
        List<Float> intercepts =  new ArrayList<Float>();
        try {
            // Intercept i belongs to label i + 1. A JSONException stops the loop and returns the
            // intercepts read so far, and with fewer than three predictLabelWithThresholds returns
            // -1.
            for(int i=0;i<json_array_model_obj.length();i++){
                JSONObject label_json_model = json_array_model_obj.getJSONObject(i);
                // An unquoted number in the JSON is not a String, so this cast would throw an
                // uncaught ClassCastException.
                intercepts.add(Float.valueOf((String) label_json_model.get("intercept")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  intercepts;
    }

    // The map holds "min-max" strings per feature key.
    private static double minMaxScale(String feature_key,Float value, Map feature_min_max_map) {
        String feature_min_max_array = feature_min_max_map.get(feature_key).toString();
        String[] tmpArray = feature_min_max_array.split("-");
        double minFeatureVal =  Double.parseDouble(tmpArray[0]);
        double maxFeatureVal =  Double.parseDouble(tmpArray[1]);
        double denominator = maxFeatureVal - minFeatureVal ;
        if(denominator==0){
            return 0;
        }
        return (value - minFeatureVal) / denominator;
    }

    /**
     * The map must hold String keys and List<Integer> values of at least six elements each.
     */
    public static Map<String,Float>  summarize(Map feature_map){
        return summarizeFeatures(feature_map);
    }

    private static double sigmoid(double x) {
        return 1 / (1 + Math.exp(-x));
    }

    private static double sumDoubles(List<Double> list) {
        int size = list.size();
        double sum = 0;
        if (size>0){
            for (double num : list) {
                sum += num;
            }
            return sum;
        }
        return sum;
    }

    private static List<Double> softmax(List logits) {
        List<Double> logits_tmp = new ArrayList<Double>(logits);
        List<Double> expValues = new ArrayList<Double>();
        List<Double> softmaxValues = new ArrayList<Double>();

        for (Double logit : logits_tmp) {
            expValues.add(Math.exp(logit));
        }

        double expSum = sumDoubles(expValues);

        for (Double  logit : logits_tmp) {
            softmaxValues.add( Math.exp(logit) / expSum);
        }

        return softmaxValues;
    }

    // Linear score per label; label 3 is only chosen when packetCount reaches the threshold.
    // Returns -1 when a label object lacks a needed key.
    public static int predictLabel(Map<String,Float> biased_feature_map, JSONArray json_array_model_obj, int packetCount, List<Double> scores, float multiLaunchThreshold) {

        // The caller's list is cleared, then receives one score per label object in array order.
        scores.clear();
        float score = 0.0F;
        Float intercept = 0.0F;
        JSONObject label_json_model =null;
        int labelNum = json_array_model_obj.length();
        for(int i =0;i<labelNum;i++){
            try {
                label_json_model = json_array_model_obj.getJSONObject(i);
                intercept = Float.parseFloat( label_json_model.get("intercept").toString() );
                score = 0.0F;
                // Every key of the feature map must exist in each label object, since its
                // coefficient is fetched by that name.
                for (Iterator k = (biased_feature_map.entrySet()).iterator(); k.hasNext(); ) {
                    Map.Entry e = (Map.Entry)k.next();
                    String feature_name   =  (String)e.getKey();
                    double feature_value  =  (float)e.getValue();
                    double coef_value =  Double.parseDouble(label_json_model.get(feature_name).toString());
                    score +=  feature_value *  coef_value ;
                }
                score += intercept;
                scores.add((double) score);
            } catch (JSONException e) {
                e.printStackTrace();
                // Scores of labels already processed stay in the caller's list.
                return -1;
            }
        }
        // indexOf finds the first maximum, so ties go to the lower label. An empty model array
        // leaves scores empty, and Collections.max then throws NoSuchElementException.
        if(scores.indexOf(Collections.max(scores))+1 == 3){
            if(packetCount >= multiLaunchThreshold){
                return 3;
            }else{
                // After this removal the caller's list holds only the two remaining scores.
                // Example: scores [0.2, -1.0, 0.5], packetCount 10 and threshold 15 give label 1.
                scores.remove(2);
                return scores.indexOf(Collections.max(scores))+1;
            }
        }
        return scores.indexOf(Collections.max(scores))+1;
    }

    /**
     * Returns -1 when fewer than three intercepts are given, a label vector is not as long as
     * featureVector, or packetNum is 0. The last check avoids dividing by zero below.
     */
    public static int predictLabelWithThresholds(List<Float> featureVector,
                                                 List<Float> label1Vector,
                                                 List<Float> label2Vector,
                                                 List<Float> label3Vector,
                                                 List<Float> interceptsVector,
                                                 List<Float> scores, float packetCount, float multiLaunchThreshold, float packetNum) {
        if (interceptsVector == null || interceptsVector.size() < 3) {
            return -1;
        }
        if (featureVector == null || label1Vector == null || label2Vector == null || label3Vector == null
                || label1Vector.size() != featureVector.size() || label2Vector.size() != featureVector.size()
                || label3Vector.size() != featureVector.size()) {
            return -1;
        }
        if (packetNum == 0) {
            return -1;
        }
        // This runs only after the checks pass, so a -1 return leaves the caller's list as it was.
        scores.clear();

        // Only the first three intercepts are read; any others are ignored.
        float score1 = dotProduct(featureVector, label1Vector) + interceptsVector.get(0);
        float score2 = dotProduct(featureVector, label2Vector) + interceptsVector.get(1);
        float score3 = dotProduct(featureVector, label3Vector) + interceptsVector.get(2);

        scores.add(score1);
        scores.add(score2);
        scores.add(score3);

        int maxLabel = scores.indexOf(Collections.max(scores)) + 1;

        if (maxLabel == 3) {
            // Unlike predictLabel, the threshold is compared with a ratio rather than a raw count.
            // For 6 of 20 packets the ratio is 0.3, which returns 3 for a threshold of 0.25 but
            // falls back to labels 1 and 2 for 0.5.
            float multiLaunchPercent = packetCount / packetNum;
            if (multiLaunchPercent >= multiLaunchThreshold) {
                return 3;
            } else {
                // Ties still go to the lower label, and the caller's list keeps two entries.
                scores.remove(2);
                return scores.indexOf(Collections.max(scores)) + 1;
            }
        }

        return maxLabel;
    }

    private static float dotProduct(List<Float> featureVector, List<Float> coefficients) {
        // predictLabelWithThresholds checks for null and equal sizes first, so its calls never
        // reach this -1.
        if (featureVector == null || coefficients == null || featureVector.size() != coefficients.size()) {
            return -1;
        }

        float sum = 0.0f;
        for (int i = 0; i < featureVector.size(); i++) {
            sum += featureVector.get(i) * coefficients.get(i);
        }
        return sum;
    }


    private static double relu(double x) {
        return x < 0 ? 0 : x;
    }

}
