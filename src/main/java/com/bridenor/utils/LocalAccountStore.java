/*
 * Keeps a '#'-separated account list in a single file under external storage. save replaces the
 * whole file with the given text, and getUsers reads it back, splitting it into one map entry per
 * account. hasAccounts rereads and parses the file on each call and checks whether the parse
 * yields anything.
 */
package com.bridenor.utils;

import android.os.Environment;

import java.io.File;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Copy of the account list on external storage: one file holding "name:pw:uid#name:pw:uid#...".
 */
public class LocalAccountStore {
    private final File file = new File(Environment.getExternalStorageDirectory(), "bridenor/accounts.txt");

    /**
     * Only content is written; the first three arguments are not used.
     */
    public void save(String unused1, String unused2, String unused3, String content) {
        try {
            // Creates the bridenor folder first; opening the stream then truncates any previous
            // content.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasAccounts() {
        return !getUsers().isEmpty();
    }

    public Map<String, String> getUsers() {
        Map<String, String> users = new HashMap<String, String>();
        try {
            byte[] data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            in.close();
            // Segments are kept whole, not split on ':', and empty ones from a trailing '#' are
            // skipped. Example: "a:1:9#b:2:8#" gives user0="a:1:9" and user1="b:2:8".
            for (String s : new String(data, "UTF-8").split("#")) {
                if (s.length() > 0) {
                    users.put("user" + users.size(), s);
                }
            }
        } catch (Exception e) {
            // no file yet: no accounts
        }
        return users;
    }
}
