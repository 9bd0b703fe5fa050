/*
 * Persists a most-recent-first list of accounts in a private SharedPreferences file. saveAccount
 * reads the whole list, drops any entry with the same name and puts the new one first. It then
 * clears the file and rewrites every slot from 1, so slots stay contiguous. getAccounts reads
 * slots upward from 1 until one is missing.
 */
package com.bridenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Saved accounts in numbered slots account_N/password_N/uid_N, newest in slot 1.
 */
public class AccountStore {
    private static final String FILE = "account_file_name";
    private final Context context;

    public AccountStore(Context context) {
        this.context = context;
    }

    public boolean hasAccounts() {
        // Slot 1 is filled whenever any account has been saved, because saveAccount always writes
        // from slot 1.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).contains("account_1");
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    public String getValue(String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Reads any key of the account file by full slot key; for example, password_1 is the newest
     * saved password.
     */
    public String getPassword(String key) {
        return getValue(FILE, key);
    }

    public void saveAccount(String name, String password, String uid) {
        List<HashMap<String, String>> list = getAccounts();
        // getAccounts returns null, not an empty list, when no slot exists.
        if (list == null) {
            list = new ArrayList<HashMap<String, String>>();
        }
        for (Iterator<HashMap<String, String>> it = list.iterator(); it.hasNext(); ) {
            // Matching is by exact name. Example: with [b, a] saved, saving a again gives [a, b],
            // with a's new password and uid.
            if (name.equals(it.next().get("account"))) {
                it.remove();
            }
        }
        HashMap<String, String> entry = new HashMap<String, String>();
        entry.put("account", name);
        entry.put("password", password);
        entry.put("uid", uid);
        list.add(0, entry);
        // clear() removes every key first, so the file holds exactly the slots rewritten below.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear();
        for (int i = 0; i < list.size(); i++) {
            editor.putString("account_" + (i + 1), list.get(i).get("account"))
                    .putString("password_" + (i + 1), list.get(i).get("password"))
                    .putString("uid_" + (i + 1), list.get(i).get("uid"));
        }
        // commit writes synchronously before returning.
        editor.commit();
    }

    public List<HashMap<String, String>> getAccounts() {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // Stops at the first missing account_N, so a gap hides every later slot.
        for (int i = 1; sp.contains("account_" + i); i++) {
            HashMap<String, String> entry = new HashMap<String, String>();
            entry.put("account", sp.getString("account_" + i, ""));
            entry.put("password", sp.getString("password_" + i, ""));
            entry.put("uid", sp.getString("uid_" + i, ""));
            list.add(entry);
        }
        // An empty result becomes null, which saveAccount checks for.
        return list.isEmpty() ? null : list;
    }
}
