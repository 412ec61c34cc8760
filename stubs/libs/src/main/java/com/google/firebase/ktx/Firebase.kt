// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx), not served by any registry here:
// the receiver of the Kotlin extensions such as Firebase.analytics.
package com.google.firebase.ktx

object Firebase
