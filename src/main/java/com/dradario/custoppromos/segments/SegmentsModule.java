/*
 * Turns the "segments" object of a processed configuration into a ConditionsProvider that holds
 * the names of the segments matching this user. Matching is delegated to ConditionParser with the
 * request's configuration and the segment dependencies. The region comes from the Country-Code
 * response header when present, and from the device region otherwise. Matching segments are
 * reported to analytics as one "segments" event, while a config without a usable segments object
 * yields ConditionsProvider.EMPTY and sends nothing.
 */
package com.dradario.custoppromos.segments;

import com.dradario.custoppromos.compat.modules.ConditionsProvider;
import com.dradario.custoppromos.configure.ConfigurationProvider;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.segments.conditions.ConditionParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func0;

public class SegmentsModule extends
      com.dradario.custoppromos.Module<ConfigurationProvider, ConditionsProvider, SegmentDependencies> {

   private static final String TAG             = "SegmentsModule";
   private static final String HEADER_COUNTRY_CODE = "Country-Code";
   private static final String SEGMENTS_KEY = "segments";

   @Override
   protected ConditionsProvider process(JSONObject processedJSON, SegmentDependencies dependencies,
         ConfigurationProvider resultRequest) {
      ConditionsProvider result;
      try {
         // getJSONObject throws JSONException when the key is missing or is not an object; that
         // exception, and any JSONException raised while parsing conditions, jumps to the EMPTY
         // fallback before analytics is reached.
         List<String> currentSegments = handleSegments(processedJSON.getJSONObject(SEGMENTS_KEY), resultRequest, dependencies);

         dependencies.getUpper().getLogger().d(TAG, "current segments : " + currentSegments);

         result = new ConditionsProviderImpl(currentSegments);

         sendValidSegmentsToAnalytics(dependencies.getUpper().getAnalytics(), currentSegments);

         dependencies.getUpper().getLogger().d(TAG, "result : " + result);
      } catch (JSONException ignored) {
         dependencies.getUpper().getLogger().e(TAG, "Can't find segments in config");
         result = ConditionsProvider.EMPTY;
      }
      return result;
   }

    @Override
    protected Func0<SegmentDependencies> mapDependencies(final Func0<DependenciesProvider> dependenciesProviders) {
        // Builds a new SegmentsDependenciesImpl on every call, so the device values are read from
        // UserOptionsUtil again each time the factory runs.
        return new Func0<SegmentDependencies>() {
            @Override
            public SegmentDependencies call() {
                return new SegmentsDependenciesImpl(dependenciesProviders.call());
            }
        };
    }

    private List<String> handleSegments(JSONObject segmentsJSON,
         ConfigurationProvider configurationProvider, SegmentDependencies segmentDependencies) throws JSONException{

      return new ConditionParser(configurationProvider, segmentDependencies).
            getCorrectConditionsFromJson(segmentsJSON, getUserRegion(configurationProvider.getHeaders(), segmentDependencies));
   }

	private static String getUserRegion(final Map<String, String> headers, final SegmentDependencies dependencies) {
		final String result;
		// Example: headers containing Country-Code DE give DE even when the device region differs;
		// without that key, the region stored in the dependencies is used.
		final String headerRegion = headers.get(HEADER_COUNTRY_CODE);
		if (headerRegion == null) {
			result = dependencies.getRegion();
		} else {
			result = headerRegion;
		}
		return result;
	}

   private void sendValidSegmentsToAnalytics(Analytics analytics, List<String> segmentsList) {
      final Map<String, String> validSegmentsAnalytics = new HashMap<>();
      for(final String segment : segmentsList) {
         // Segment names become keys with empty values, so a duplicate name collapses into one
         // entry.
         validSegmentsAnalytics.put(segment, "");
      }
      analytics.send("segments", validSegmentsAnalytics);
   }
}
