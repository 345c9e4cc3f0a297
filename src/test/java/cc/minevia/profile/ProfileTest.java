/*
 * Drives ProfileActivity against the stub backend for a signed-in user and checks both the screen
 * and the stub's user record after each action. The tests cover saving, a screen shown before the
 * profile arrives, recreation and field errors. They also cover the password change, phone and
 * email confirmation, the signup bonus, the points exchange and the birthdate picker. The
 * birthdate is packed into an int as year, zero-based month and day, so May 17 1990 is 19900417,
 * while the server stores month 5. startProfile waits until the profile is shown and saving is
 * allowed. toastSays resets the toast, so each call waits for a new one.
 */
package cc.minevia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import backend.StubServer;

import cc.minevia.Backend;
import cc.minevia.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Backend {

    StubServer.User user;
    ActivityController<ProfileActivity> controller;

    @Before public void setUp() {
        Backend.signIn(backend, "captain@example.com");
        // The stub's record, read directly to check what each action changed on the server.
        user = backend.user("captain@example.com");
    }

    ProfileActivity startProfile() {
        // Kept so a test can recreate this activity.
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        final ProfileActivity profile = controller.get();
        // Waits for both the loaded email and an enabled save button, so a test never clicks save
        // while a load is pending.
        Backend.await(() -> profile.email.getText().length() > 0 && profile.buttonPostProfile.isEnabled());
        return profile;
    }

    static void click(ProfileActivity profile, int id) {
        profile.findViewById(id).performClick();
    }

    static void toastSays(String text) {
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Resetting makes the next call wait for a fresh toast instead of reading this one again.
        ShadowToast.reset();
    }

    AdmiralDatePickerDialog picker(ProfileActivity profile) {
        // The picker is a dialog fragment, and running the pending transaction makes it the only
        // fragment.
        profile.getFragmentManager().executePendingTransactions();
        Fragment dialog = profile.getFragmentManager().getFragments().get(0);
        return (AdmiralDatePickerDialog) dialog;
    }

    @Test public void editsAndSavesTheProfile() {
        ProfileActivity profile = startProfile();
        assertEquals("captain@example.com", profile.email.getText().toString());

        profile.nickname.setText("Nemo");
        profile.phone.setText("+79001234567");
        profile.male.performClick();
        profile.receiveEmails.setChecked(true);
        click(profile, R.id.buttonChangeDate);
        AdmiralDatePickerDialog picker = picker(profile);
        // DatePicker months start at zero, so 4 is May, and 1990 × 10000 + 4 × 100 + 17 gives
        // 19900417.
        picker.datePicker.updateDate(1990, 4, 17);
        picker.getDialog().findViewById(R.id.buttonAccept).performClick();
        assertEquals(19900417, profile.date);

        click(profile, R.id.buttonPostProfile);
        // Saving disables the button until the server answers.
        assertFalse(profile.buttonPostProfile.isEnabled());
        toastSays("Your profile is saved");
        assertTrue(profile.buttonPostProfile.isEnabled());
        assertEquals("Nemo", user.nickname);
        assertEquals("+79001234567", user.phone);
        assertTrue(user.male);
        assertTrue(user.receiveEmails);
        // The server counts months from one, so the packed 04 is stored as 5.
        assertEquals("1990-5-17", user.birthY + "-" + user.birthM + "-" + user.birthD);

        // The next screen shows what was saved.
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity again = controller.get();
        Backend.await(() -> again.email.getText().length() > 0);
        assertEquals(19900417, again.date);
        assertTrue(again.male.isChecked());
        assertFalse(again.female.isChecked());
    }

    @Test public void aScreenShownBeforeTheProfileArrivesIsFilledWhenItDoes() {
        final ProfileActivity profile;
        // The backend answers nothing while its lock is held, so the screen is shown first.
        synchronized (backend) {
            profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            // The email field is still empty while the reply is held back.
            assertEquals("", profile.email.getText().toString());
        }
        // Once the lock is released, the late reply fills the screen that is already shown.
        Backend.await(() -> profile.email.getText().length() > 0);
        assertEquals("captain@example.com", profile.email.getText().toString());
    }

    @Test public void aRecreatedScreenShowsTheProfileAndASaveKeepsTheBirthdate() {
        // The server's month 5 must come back packed as 04 on the screen.
        user.birthY = 1990;
        user.birthM = 5;
        user.birthD = 17;
        user.phone = "+79001234567";
        ProfileActivity profile = startProfile();
        String registered = profile.registrationDate.getText().toString();
        assertFalse(registered.isEmpty());

        // After recreation, the screen must show the same texts and the same packed date.
        controller.recreate();
        ProfileActivity recreated = controller.get();
        Backend.await(() -> recreated.registrationDate.getText().length() > 0);
        assertEquals(registered, recreated.registrationDate.getText().toString());
        assertEquals(profile.birthday.getText().toString(), recreated.birthday.getText().toString());
        assertEquals(profile.confirmedEmail.getText().toString(), recreated.confirmedEmail.getText().toString());
        assertEquals(profile.confirmedPhone.getText().toString(), recreated.confirmedPhone.getText().toString());
        assertEquals(19900417, recreated.date);

        recreated.nickname.setText("Nemo");
        click(recreated, R.id.buttonPostProfile);
        toastSays("Your profile is saved");
        assertEquals("Nemo", user.nickname);
        // A save after recreation sends the kept birthdate back, so the birthdate is not lost.
        assertEquals("1990-5-17", user.birthY + "-" + user.birthM + "-" + user.birthD);
    }

    @Test public void fieldErrorsAreShownByTheirFieldAndAcceptComesBack() {
        ProfileActivity profile = startProfile();
        profile.email.setText("not an email");
        click(profile, R.id.buttonPostProfile);
        assertFalse(profile.buttonPostProfile.isEnabled());
        // The server's field error is shown on the email field, and the save button comes back
        // afterwards.
        Backend.await(() -> profile.email.getError() != null);
        assertEquals("Enter a valid email", profile.email.getError().toString());
        assertTrue(profile.buttonPostProfile.isEnabled());
        // A rejected save leaves the stub's email unchanged.
        assertEquals("captain@example.com", user.email);
    }

    @Test public void changesThePasswordWhenTheCurrentOneIsRight() {
        ProfileActivity profile = startProfile();
        profile.oldPassword.setText("wrong!");
        profile.newPassword.setText("newsecret");
        profile.newPassword2.setText("newsecret");
        click(profile, R.id.buttonChangePassword);
        Backend.await(() -> profile.oldPassword.getError() != null);
        // A wrong current password is reported on that field.
        assertEquals("The current password is wrong", profile.oldPassword.getError().toString());

        // With the password set at sign-in, the change goes through.
        profile.oldPassword.setText("secret1");
        click(profile, R.id.buttonChangePassword);
        toastSays("Your password is changed");
        assertEquals("newsecret", user.password);
    }

    @Test public void confirmsThePhoneWithTheCodeItWasSent() {
        ProfileActivity profile = startProfile();
        assertEquals(View.GONE, profile.phoneConfirmationLayout.getVisibility());
        profile.phone.setText("79001234567");
        click(profile, R.id.buttonRequestPhoneConfirmation);
        toastSays("A code is sent to your phone");
        Backend.await(() -> profile.phoneConfirmationLayout.getVisibility() == View.VISIBLE);
        // Requesting a code leaves the number as it was typed.
        assertEquals("79001234567", profile.phone.getText().toString());

        // The request is remembered by the next screen.
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity again = controller.get();
        Backend.await(() -> again.email.getText().length() > 0);
        assertEquals(View.VISIBLE, again.phoneConfirmationLayout.getVisibility());

        // The code is read from the stub user, which holds the code the server sent.
        again.phoneConfirmationCode.setText(user.phoneCode);
        click(again, R.id.buttonPostPhoneConfirmationCode);
        toastSays("Your phone is confirmed");
        assertTrue(user.phoneConfirmed);
        // Confirmation hides the code entry and marks the phone as confirmed.
        Backend.await(() -> again.phoneConfirmationLayout.getVisibility() == View.GONE);
        assertEquals("Your phone is confirmed", again.confirmedPhone.getText().toString());
        assertEquals("79001234567", again.phone.getText().toString());

        // Shown so when the screen is opened again, and a save keeps the confirmed phone.
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity reopened = controller.get();
        Backend.await(() -> reopened.email.getText().length() > 0);
        assertEquals(View.GONE, reopened.phoneConfirmationLayout.getVisibility());
        assertEquals("Your phone is confirmed", reopened.confirmedPhone.getText().toString());
        click(reopened, R.id.buttonPostProfile);
        toastSays("Your profile is saved");
        // Saving keeps both the number and its confirmed state on the server.
        assertEquals("79001234567", user.phone);
        assertTrue(user.phoneConfirmed);
    }

    @Test public void requestsEmailConfirmation() {
        ProfileActivity profile = startProfile();
        // The email is not confirmed yet, so the request button is shown.
        assertEquals(View.VISIBLE, profile.buttonRequestEmailConfirmation.getVisibility());
        click(profile, R.id.buttonRequestEmailConfirmation);
        toastSays("A confirmation email is sent");
        assertTrue(user.emailRequested);
    }

    @Test public void activatesTheSignupBonus() {
        user.bonus = "welcome";
        ProfileActivity profile = startProfile();
        Backend.await(() -> profile.bonusLayout.getVisibility() == View.VISIBLE);
        // The bonus row appears only once the loaded profile reports a bonus.
        assertEquals("Welcome points", profile.bonusStatus.getText().toString());

        click(profile, R.id.buttonActivateBonus);
        Backend.await(() -> profile.bonusResponse.getText().length() > 0);
        assertEquals("Activated: Welcome points", profile.bonusResponse.getText().toString());
        Backend.await(() -> profile.bonusLayout.getVisibility() == View.GONE);
        // Activating the welcome bonus adds 100 points and hides the row.
        assertEquals(100f, user.points, 0f);
    }

    @Test public void exchangesPoints() {
        user.points = 40;
        ProfileActivity profile = startProfile();
        Backend.await(() -> profile.pointsExchangeLayout.getVisibility() == View.VISIBLE);
        // The rate is 0.50 per point, so 40 points are worth 20.00.
        assertEquals("0.50 RUB for a point: your 40 points are worth 20.00 RUB", profile.exchangeRate.getText().toString());

        profile.exchangePointsNumber.setText("30");
        click(profile, R.id.buttonExchangePoints);
        // Exchanging 30 points gives 30 × 0.50 = 15.00 and leaves 10 points.
        toastSays("You get 15.00 RUB");
        Backend.await(() -> profile.exchangeRate.getText().toString().contains("your 10 points"));
        // The stub records the 15.00 received as 1500.
        assertEquals(1500f, user.balance, 0f);
    }

    @Test public void thePickerEndsEighteenYearsAgoKeepsItsDateAndPacksIt() {
        ProfileActivity profile = startProfile();
        // Sets the packed date directly: year 1985, zero-based month 02 (March) and day 1.
        profile.onDatePickerAccept(19850201);
        click(profile, R.id.buttonChangeDate);
        AdmiralDatePickerDialog picker = picker(profile);
        DatePicker datePicker = picker.datePicker;
        assertEquals(1985, datePicker.getYear());
        // getMonth is zero-based, matching the packed month.
        assertEquals(2, datePicker.getMonth());
        assertEquals(1, datePicker.getDayOfMonth());

        Calendar latest = Calendar.getInstance();
        latest.setTimeInMillis(datePicker.getMaxDate());
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) - 18, latest.get(Calendar.YEAR));
        // The latest date that can be chosen is 18 years before today. The one-day tolerance
        // covers the day-of-year shift between leap and common years.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), latest.get(Calendar.DAY_OF_YEAR), 1);

        controller.recreate();
        ProfileActivity recreated = controller.get();
        // After recreation, the open picker is restored with the date it held.
        AdmiralDatePickerDialog restored = picker(recreated);
        assertEquals(1985, restored.datePicker.getYear());
        assertEquals(2, restored.datePicker.getMonth());
        restored.getDialog().findViewById(R.id.buttonAccept).performClick();
        // Accept packs the restored date back into the same int.
        assertEquals(19850201, recreated.date);
    }
}
