/*
 * Builds one PromoTemplate from a single template JSON object: it takes the identifying text
 * fields, resolves the type through PromoTemplateType.Companion.find and passes the nested
 * creatives to CreativeParserKt.
 */
package com.dradario.custoppromos.campaign.promotemplate;

import com.dradario.custoppromos.campaign.promotemplate.creative.Creative;
import com.dradario.custoppromos.campaign.promotemplate.creative.CreativeParserKt;

import java.util.List;

import org.json.b;

public final class PromoTemplateFactoryKt {
    public static final PromoTemplate buildPromoTemplate(b jsonObject) throws Throwable {
        String id = jsonObject.h("id");
        String slug = jsonObject.h("slug");
        String name = jsonObject.h("name");
        // find throws IllegalStateException when the type text matches no PromoTemplateType, so an
        // unknown type stops the whole template from being built.
        PromoTemplateType type = PromoTemplateType.Companion.find(jsonObject.h("type"));
        List<Creative> creatives = CreativeParserKt.parseCreativesFromJson(jsonObject);

        // The constructor takes name before slug, which is not the order the fields are read in.
        return new PromoTemplate(id, name, slug, type, creatives);
    }
}
