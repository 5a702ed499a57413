/*
 * Stand-in for Google sign-in, a sign-in service that is not rebuilt here. It offers no account:
 * the view model answers that Google sign-in is unavailable.
 */
package com.example.network

import android.app.Application

class GoogleAuthManager(@Suppress("unused") private val application: Application)
