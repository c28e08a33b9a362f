/*
 * Keeps a single SpecialOfferParams for the special-offer product; it is created once when the
 * class loads, and every call returns that one instance.
 */
package com.dradario.guitartuner.specialoffer;

import com.dradario.guitartuner.specialoffer.params.SpecialOfferParams;

public final class SpecialOfferProducts {
        private static final SpecialOfferParams specialOfferProduct = new SpecialOfferParams("guitar.tuner.yearly.trial.2",
                "", "");

        public static SpecialOfferParams getSpecialOfferProduct() {
                return specialOfferProduct;
        }
}
