package com.talrebex.models.data.appcms.api

import kotlinx.serialization.Serializable

/**
 * One ad of an Avail. No code reads its fields yet.
 */
@Serializable
class Ad
