/*
 * Supplies input streams for the guitar and ukulele data sets.
 */
package com.dradario.guitartuner.platform;

import java.io.IOException;
import java.io.InputStream;

public interface AudioDataSource {
    InputStream openGuitarData() throws IOException;

    InputStream openUkuleleData() throws IOException;
}
