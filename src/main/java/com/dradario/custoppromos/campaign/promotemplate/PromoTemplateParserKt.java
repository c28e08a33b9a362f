/*
 * Turns the "promo-templates" array of a config object into a map keyed by template id, building
 * each element with PromoTemplateFactoryKt.buildPromoTemplate.
 */
package com.dradario.custoppromos.campaign.promotemplate;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.a_2;
import org.json.b;

public final class PromoTemplateParserKt {
    private static final String PROMO_TEMPLATE_JSON_KEY = "promo-templates";

    public static final Map<String, PromoTemplate> parsePromoTemplatesFromJson(b json) throws Throwable {
        // LinkedHashMap keeps templates in array order; a later element with an id already seen
        // replaces the earlier value but keeps its first position.
        Map<String, PromoTemplate> templates = new LinkedHashMap<>();
        a_2 promoTemplates = json.e(PROMO_TEMPLATE_JSON_KEY);

        int length = promoTemplates.a();
        for (int i = 0; i < length; i++) {
            // An exception while building any element propagates, so no partial map is returned.
            PromoTemplate template = PromoTemplateFactoryKt.buildPromoTemplate(promoTemplates.d(i));
            templates.put(template.getId(), template);
        }

        return templates;
    }
}
