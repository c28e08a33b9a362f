/*
 * Adds no members of its own to BaseExtension.
 */
package app.analytics;

import app.analytics.extension.base.BaseExtension;

public interface AnalystExtension extends BaseExtension {
}
