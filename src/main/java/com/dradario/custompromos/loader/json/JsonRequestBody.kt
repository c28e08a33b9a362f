/*
 * Encodes a ConfigRequestEntity as JSON with the supplied Json instance and hands it to OkHttp as
 * a request body with the application/json media type.
 */
package com.dradario.custompromos.loader.json

import com.dradario.custompromos.config.entities.data.ConfigRequestEntity
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

internal class JsonRequestBody(
    private val jsonParser: Json,
    private val configRequestEntity: ConfigRequestEntity
) : RequestBody() {

    override fun contentType(): MediaType? = MediaType.parse("application/json")

    override fun toString(): String {
        val serializer = jsonParser.serializersModule.serializer<ConfigRequestEntity>()
        return jsonParser.encodeToString(serializer, configRequestEntity)
    }

    override fun writeTo(sink: BufferedSink) {
        // The bytes are the same text that toString returns, re-encoded on each write, and
        // Kotlin's toByteArray encodes them as UTF-8.
        sink.write(toString().toByteArray())
    }

}
