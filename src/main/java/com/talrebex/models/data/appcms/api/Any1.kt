package com.talrebex.models.data.appcms.api

import kotlinx.serialization.Serializable

/**
 * A tracking event, non-linear ad or meta entry of an Avail. No code reads its fields yet.
 */
@Serializable
class Any1
