/*
 * Holds the article ID returned by a publish response.
 */
package com.lormetra.xdoctor.bean.response

data class PublishBean(val articleId: String)
