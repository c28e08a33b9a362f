/*
 * Declares the device and user facts that segment conditions are evaluated against, plus the
 * Android context, on top of the base module dependencies.
 */
package com.dradario.custoppromos.segments;

import android.content.Context;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.di.ModuleDependencies;
import com.dradario.custoppromos.segments.conditions.version.Version;

import java.util.List;

public interface SegmentDependencies extends ModuleDependencies {
    Context getContext();

    ConfigManager.PlatformType getPlatform();

    Version getVersion();

    List<Version> getLaunchedVersions();

    String getLanguage();

    String getRegion();

    int getUserNumber();
}
