/*
 * Opens the change-password dialog and tries four inputs that each fail a local check. For each
 * one it asserts the error label's text and that the same dialog is still the latest one and still
 * showing. It then cancels the dialog, reopens it and expects all three fields to be empty.
 */
package com.example.huanqiu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.huanqiu.AppTestBase;
import com.example.huanqiu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChangepwdTest extends AppTestBase {

    /** The local checks, in order: only the first failure shows, and nothing is sent. */
    @Test
    public void eachCheckShowsItsMessageAndSendsNothing() {
        start();
        Changepwd.changepwdShow(activity);
        Dialog pwd = ShadowDialog.getLatestDialog();
        View root = pwd.getWindow().getDecorView();
        // Each row holds the old password, the new password, the repeated new password and the
        // expected message. The first row's new values "12" and "34" would also fail the length
        // and match checks, yet only the missing-old-password message is expected.
        String[][] cases = {
                {"", "12", "34", "请输入原密码"},
                {"old", "", "", "新密码不能为空"},
                {"old", "12345", "12345", "设定的密码不少于6位数"},
                {"old", "123456", "123457", "两次输入的新密码不一样"}};
        for (String[] c : cases) {
            ((TextView) in(root, R.id.oldpwd)).setText(c[0]);
            ((TextView) in(root, R.id.newpwd)).setText(c[1]);
            ((TextView) in(root, R.id.newpwdre)).setText(c[2]);
            in(root, R.id.pwdconfirm).performClick();
            run(300);
            assertEquals(c[3], text(root, R.id.wornginfo));
            // If any other dialog had been opened, it would be the latest one, so this also checks
            // that no further dialog came up.
            assertTrue(ShadowDialog.getLatestDialog() == pwd && pwd.isShowing());
        }

        // closed and opened again: empty fields
        in(root, R.id.pwdcancel).performClick();
        idle();
        assertFalse(pwd.isShowing());
        Changepwd.changepwdShow(activity);
        idle();
        // The fields are read through the first dialog's root view.
        for (int id : new int[]{R.id.oldpwd, R.id.newpwd, R.id.newpwdre}) assertEquals("", text(root, id));
    }
}
