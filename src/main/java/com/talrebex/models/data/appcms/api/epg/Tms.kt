package com.talrebex.models.data.appcms.api.epg

/**
 * The EPG data of one channel. No code reads its fields yet.
 */
class Tms
