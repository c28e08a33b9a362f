/*
 * Sink for named events with string parameters; EMPTY_IMPL discards every event.
 */
package com.dradario.custoppromos.logger;

import java.util.Map;

public interface Analytics {
    Analytics EMPTY_IMPL = new Analytics() {
        @Override public void send(String event, Map<String, String> params) { }
    };

    void send(String event, Map<String, String> params);
}
