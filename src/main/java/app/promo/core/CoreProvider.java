/*
 * Exposes the core PromoComponent to whoever holds the provider.
 */
package app.promo.core;

public interface CoreProvider {

    PromoComponent getCore();

}
