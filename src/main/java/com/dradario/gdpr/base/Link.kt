/*
 * Read-only pair of a title and a URL for a link.
 */
package com.dradario.gdpr.base

interface Link {
    val title: String
    val url: String
}
