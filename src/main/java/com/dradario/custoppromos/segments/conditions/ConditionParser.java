/*
 * Turns a JSON object of named segments into the names of the segments whose conditions hold for
 * the current user. getCorrectConditionsFromJson hands each entry to parseConditionFromJson, which
 * lets ConditionType pick a kind from the key and value, builds the matching Condition from values
 * supplied by SegmentDependencies, ConfigurationProvider or the region argument, and logs the
 * current value against the expected one. Object values recurse through parseInnerConditions into
 * CompositeCondition, so a segment holds only if all its inner conditions do. A JSONException
 * while building becomes UnknownCondition instead of ending the parse.
 */
package com.dradario.custoppromos.segments.conditions;

import org.json.JSONArray;

import com.dradario.custoppromos.compat.modules.Condition;
import com.dradario.custoppromos.configure.ConfigurationProvider;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.segments.SegmentDependencies;
import com.dradario.custoppromos.segments.conditions.version.Version;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.observables.BlockingObservable;

public class ConditionParser {

    private static final String TAG = "CONDITION";

    /**
     * Source of the user's number, language, platform, version data and the logger.
     */
    private SegmentDependencies mDependencies;

    private ConfigurationProvider mConfiguration;

    private Logger mLogger;

    public ConditionParser(ConfigurationProvider config, SegmentDependencies dependencies) {
        mDependencies = dependencies;
        mConfiguration = config;
        mLogger = mDependencies.getUpper().getLogger();
    }

    /**
     * Evaluates each top-level entry and returns the keys whose condition checks true, in the
     * order the JSON key iterator yields them. Each value must be a JSON object, otherwise
     * getJSONObject throws JSONException out of this method; because an object's text form parses
     * back as an object, every entry becomes a CompositeCondition named by its key.
     */
    public List<String> getCorrectConditionsFromJson(JSONObject conditions, String region) throws JSONException {
        Iterator<String> segmentsKey = conditions.keys();
        List<String> correctSegmentsName = new ArrayList<>();
        while (segmentsKey.hasNext()) {
            String key = segmentsKey.next();
            Condition mainCondition = parseConditionFromJson(key, conditions.getJSONObject(key).toString(), region);
            boolean result = mainCondition.check();
            if (result) {
                correctSegmentsName.add(key);
            }
            // Logged after the check, so the log shows the entry's condition lines first and then
            // its RESULT.
            mLogger.d(TAG, "RESULT: " + result);
        }
        return correctSegmentsName;
    }

    /**
     * Builds one Condition from a key and its value as text. The region is passed down unchanged
     * because it is the only current value not read from the dependencies or the configuration.
     * Only JSONException is mapped to UnknownCondition; other exceptions raised while building
     * reach the caller.
     */
    private Condition parseConditionFromJson(String conditionKey, String conditionValue, String region) {
        Condition condition;
        ConditionType conditionType = ConditionType.getConditionType(conditionKey, conditionValue);
        try {
            switch (conditionType) {
                case PERCENT_FROM:
                    logCondition(conditionType, String.valueOf(mDependencies.getUserNumber()), conditionValue);
                    // The value text is read as a decimal integer, e.g. "30" gives 30.
                    condition = new PercentFromCondition(mDependencies.getUserNumber(), Integer.valueOf(conditionValue));
                    break;
                case PERCENT_TO:
                    logCondition(conditionType, String.valueOf(mDependencies.getUserNumber()), conditionValue);
                    condition = new PercentToCondition(mDependencies.getUserNumber(), Integer.valueOf(conditionValue));
                    break;
                case PERCENT:
                    logCondition(conditionType, String.valueOf(mDependencies.getUserNumber()), conditionValue);
                    condition = new PercentCondition(mDependencies.getUserNumber(), Integer.valueOf(conditionValue));
                    break;
                case LANGUAGE:
                    // The value may be a JSON array or a single bare string;
                    // getListOfStringsFromJson turns either into a list.
                    logCondition(conditionType, mDependencies.getLanguage(), Arrays.toString(getListOfStringsFromJson(conditionValue).toArray()));
                    condition = new LanguageCondition(mDependencies.getLanguage(), getListOfStringsFromJson(conditionValue));
                    break;
                case REGION:
                    logCondition(conditionType, region, Arrays.toString(getListOfStringsFromJson(conditionValue).toArray()));
                    condition = new RegionCondition(region, getListOfStringsFromJson(conditionValue));
                    break;
                case PLATFORM:
                    logCondition(conditionType, mDependencies.getPlatform().name(), conditionValue);
                    condition = new PlatformCondition(mDependencies.getPlatform().name(), conditionValue);
                    break;
                case NEW_USER_IN_VERSION:
                    logCondition(conditionType, Arrays.toString(mDependencies.getLaunchedVersions().toArray()), conditionValue);
                    condition = new NewUserInVersionCondition(mDependencies.getLaunchedVersions(), new Version(conditionValue));
                    break;
                case VERSION_EQUALS:
                    logCondition(conditionType, mDependencies.getVersion().toString(), conditionValue);
                    condition = new VersionEqualCondition(mDependencies.getVersion(), new Version(conditionValue));
                    break;
                case VERSION_GREATER_OR_EQUALS:
                    logCondition(conditionType, mDependencies.getVersion().toString(), conditionValue);
                    condition = new VersionGreaterOrEqualCondition(mDependencies.getVersion(), new Version(conditionValue));
                    break;
                case VERSION_LESS_OR_EQUALS:
                    logCondition(conditionType, mDependencies.getVersion().toString(), conditionValue);
                    condition = new VersionLessOrEqualCondition(mDependencies.getVersion(), new Version(conditionValue));
                    break;
                case PURCHASE_ITEMS:
                    // Blocks the calling thread until the purchased-items observable emits, and
                    // uses only its first set.
                    Set<String> items = BlockingObservable.from(mConfiguration.getPurchasedItemsObs()).first();
                    logCondition(conditionType, items.toString(), conditionValue);
                    condition = new PurchasedItemsCondition(items, getListOfStringsFromJson(conditionValue));
                    break;
                case PURCHASE_TYPES:
                    Set<String> types = BlockingObservable.from(mConfiguration.getPurchasedTypesObs()).first();
                    logCondition(conditionType, types.toString(), conditionValue);
                    condition = new PurchasedTypesCondition(types, getListOfStringsFromJson(conditionValue));
                    break;
                case COMPOSITE:
                    // The value is itself a JSON object, so its entries are parsed recursively and
                    // combined under this key's name.
                    List<Condition> innerConditions = parseInnerConditions(new JSONObject(conditionValue), conditionKey, region);
                    condition = new CompositeCondition(conditionKey, innerConditions);
                    break;
                // Reached for UNKNOWN, that is a key matching no known wire name.
                default:
                    logUnknownCondition();
                    condition = new UnknownCondition();
            }
        } catch (JSONException e) {
            logUnknownCondition();
            condition = new UnknownCondition();
        }

        return condition;
    }

    /**
     * Parses each entry of a composite object. An object value is passed on as text and becomes a
     * nested composite; any other value is read with optString, so numbers and arrays arrive as
     * their text, e.g. 50 as "50" and an array as its JSON array text. Start and end markers
     * bracket the nested log output.
     */
    private List<Condition> parseInnerConditions(JSONObject json, String name, String region) throws JSONException {
        logComposeConditionSteps(name, true);
        List<Condition> conditions = new ArrayList<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String innerConditionType = keys.next();
            try {
                JSONObject innerJson = json.getJSONObject(innerConditionType);
                conditions.add(parseConditionFromJson(innerConditionType, innerJson.toString(), region));
            } catch (JSONException e) {
                Object value = json.optString(innerConditionType);
                conditions.add(parseConditionFromJson(innerConditionType, (String) value, region));
            }
        }
        logComposeConditionSteps(name, false);
        return conditions;
    }

    /**
     * Accepts either JSON array text or plain text: an array such as ["en","ru"] gives the list
     * en, ru, while plain en, which does not parse as an array, gives the one-element list en.
     */
    private List<String> getListOfStringsFromJson(String conditionValue) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray listValues = new JSONArray(conditionValue);
            for (int i = 0; i < listValues.length(); i++) {
                list.add(listValues.getString(i));
            }
        } catch (JSONException e) {
            list.add(conditionValue);
        }
        return list;
    }

    /**
     * Writes the condition type with the current value and the value the rule expects, each on its
     * own line.
     */
    private void logCondition(ConditionType conditionType, String currentValues, String expectedValues) {
        mLogger.d(TAG, ": " + conditionType.name() + "\n" + "currentValue -> " + currentValues +
                "\nexpected -> " + expectedValues);
    }

    private void logUnknownCondition() {
        mLogger.d(TAG, " UNKNOWN");
    }

    /**
     * Marks where a composite's inner conditions begin or end in the log, e.g. " COMPOSITE with
     * name : promo  START".
     */
    private void logComposeConditionSteps(String name, boolean start) {
        mLogger.d(TAG,
                new StringBuilder(" ").append(ConditionType.COMPOSITE.name()).append(" with name : ").append(name).
                        append(" ").append(start ? " START" : " END").toString());
    }
}
