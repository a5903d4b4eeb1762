/*
 * Reads the device's phone-number rows through the contacts provider and emits them as one list of
 * ContactsInfo. The query runs on whatever thread subscribes. Only rows whose number is non-empty
 * and passes RegexUtils.isMobileSimple are kept. The Phone table has one row per number, and
 * nothing deduplicates, so a contact with two mobile numbers appears twice. Any exception,
 * including a null cursor, reaches the subscriber through onError.
 */
package com.cysalor.app.data.local

import android.provider.ContactsContract
import android.text.TextUtils
import com.blankj.utilcode.util.RegexUtils
import com.cysalor.app.CysaLorApplication
import com.cysalor.app.data.entity.entity.ContactsInfo
import io.reactivex.Observable

object ContactRepository {

    fun observeContacts(): Observable<List<ContactsInfo>> {
        return Observable.create { subscriber ->
            try {
                val contacts = ArrayList<ContactsInfo>()
                // If the query returns null, !! throws a NullPointerException, and the catch below
                // turns it into onError.
                val cursor = CysaLorApplication.getContext().contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                        ),
                        null,
                        null,
                        null
                )!!
                // Column indexes are resolved once before the loop and reused for every row.
                val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                while (cursor.moveToNext()) {
                    val phone = cursor.getString(phoneIndex)
                    // The emptiness check runs first, so empty or null numbers are dropped before
                    // the regex is applied.
                    if (!TextUtils.isEmpty(phone) && RegexUtils.isMobileSimple(phone)) {
                        val name = cursor.getString(nameIndex)
                        contacts.add(ContactsInfo(name, phone, null, false))
                    }
                }
                // Emits a single list, which may be empty, and then completes; the stream never
                // emits a second time.
                subscriber.onNext(contacts)
                subscriber.onComplete()
                cursor.close()
            } catch (throwable: Exception) {
                subscriber.onError(throwable)
            }
        }
    }
}
