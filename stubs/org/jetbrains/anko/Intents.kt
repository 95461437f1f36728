// Replacement for Anko's intent helpers (org.jetbrains.anko is not served): starts a screen with its extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(createIntent(this, T::class.java, params), requestCode)

fun <T> createIntent(context: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, clazz)
    for ((key, value) in params) {
        when {
            value == null -> intent.putExtra(key, null as Serializable?)
            value is Int -> intent.putExtra(key, value)
            value is Long -> intent.putExtra(key, value)
            value is Boolean -> intent.putExtra(key, value)
            value is String -> intent.putExtra(key, value)
            value is Parcelable -> intent.putExtra(key, value)
            // These ArrayLists go in as typed list extras here, whereas Anko puts any ArrayList in
            // as a Serializable and throws AnkoException for a wrong type.
            value is ArrayList<*> && value.all { it is Parcelable } ->
                intent.putParcelableArrayListExtra(key, ArrayList(value.map { it as Parcelable }))
            value is ArrayList<*> && value.all { it is String } ->
                intent.putStringArrayListExtra(key, ArrayList(value.map { it as String }))
            value is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return intent
}
