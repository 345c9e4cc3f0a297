/*
 * The profile screen. onCreate finds the views and wires each button to a ProfilePresenter call,
 * passing values read from the fields at click time. The presenter answers through publish,
 * publishBonusStatus, publishExchangeRate, showPostSuccessful, showExchangeComplete, handleErrors
 * and setAcceptEnabled. The birthdate lives in the packed int date, which publish or the picker
 * callback sets and which buildProfile and the date button read. The male and female boxes are
 * kept opposite to each other.
 */
package cc.minevia.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.minevia.R;
import cc.minevia.auth.ErrorMessages;
import cc.minevia.base.BaseActivity;
import cc.minevia.network.ServerAPI;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import nucleus.presenter.PresenterCreator;

/**
 * The signed-in user's profile: its fields to edit and save, the password, the phone and email
 * confirmations, the signup bonus and the points exchange.
 */
public class ProfileActivity extends BaseActivity<ProfilePresenter> implements AdmiralDatePickerDialog.DatePickerCallingActivity {

    /**
     * Found once in onCreate; every handler and publish method reads them, so none of those can
     * run before onCreate.
     */
    EditText nickname, email, phone, oldPassword, newPassword, newPassword2, phoneConfirmationCode, exchangePointsNumber;
    CheckBox male, female, receiveEmails;
    TextView birthday, registrationDate, confirmedEmail, confirmedPhone, bonusStatus, bonusResponse, exchangeRate;
    View phoneConfirmationLayout, buttonRequestEmailConfirmation, bonusLayout, pointsExchangeLayout;
    Button buttonPostProfile;

    /**
     * The birthdate packed as AdmiralDatePickerDialog packs it (month from 0); 0 while unknown.
     */
    int date;

    @Override
    protected PresenterCreator<ProfilePresenter> getPresenterCreator() {
        return new PresenterCreator<ProfilePresenter>() {
            @Override
            public ProfilePresenter createPresenter() {
                return new ProfilePresenter();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        nickname = (EditText) findViewById(R.id.nickname);
        email = (EditText) findViewById(R.id.email);
        phone = (EditText) findViewById(R.id.phoneNumber);
        oldPassword = (EditText) findViewById(R.id.oldPassword);
        newPassword = (EditText) findViewById(R.id.newPassword);
        newPassword2 = (EditText) findViewById(R.id.newPassword2);
        phoneConfirmationCode = (EditText) findViewById(R.id.phoneConfirmationCode);
        exchangePointsNumber = (EditText) findViewById(R.id.exchangePointsNumber);
        male = (CheckBox) findViewById(R.id.checkBoxMale);
        female = (CheckBox) findViewById(R.id.checkBoxFemale);
        receiveEmails = (CheckBox) findViewById(R.id.receiveEmails);
        birthday = (TextView) findViewById(R.id.birthday);
        registrationDate = (TextView) findViewById(R.id.textRegistrationDate);
        confirmedEmail = (TextView) findViewById(R.id.confirmedEmail);
        confirmedPhone = (TextView) findViewById(R.id.confirmedPhone);
        bonusStatus = (TextView) findViewById(R.id.statusText);
        bonusResponse = (TextView) findViewById(R.id.bonusResponse);
        exchangeRate = (TextView) findViewById(R.id.exchangeRate);
        phoneConfirmationLayout = findViewById(R.id.phoneConfirmationLayout);
        buttonRequestEmailConfirmation = findViewById(R.id.buttonRequestEmailConfirmation);
        bonusLayout = findViewById(R.id.bonusLayout);
        pointsExchangeLayout = findViewById(R.id.pointsExchangeLayout);
        buttonPostProfile = (Button) findViewById(R.id.buttonPostProfile);

        // Each box sets the other to its opposite, so after any click exactly one is checked;
        // unchecking male checks female.
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                female.setChecked(!male.isChecked());
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                male.setChecked(!female.isChecked());
            }
        });
        buttonPostProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile is built from the fields at click time, not from the last published
                // reply.
                getPresenter().onPostProfile(buildProfile());
            }
        });
        findViewById(R.id.buttonChangeDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmiralDatePickerDialog dialog = new AdmiralDatePickerDialog();
                // Hands the picker the current packed date, which is 0 when none is known yet.
                dialog.setArguments(date);
                dialog.show(getFragmentManager(), null);
            }
        });
        findViewById(R.id.buttonChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three values are sent exactly as typed, with no local comparison. The
                // server's errors come back to handleErrors under these field names.
                ServerAPI.ChangePassword password = new ServerAPI.ChangePassword();
                password.current_password = oldPassword.getText().toString();
                password.password = newPassword.getText().toString();
                password.password_confirmation = newPassword2.getText().toString();
                getPresenter().onPostPassword(password);
            }
        });
        findViewById(R.id.buttonRequestPhoneConfirmation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the number currently in the phone field, which may differ from the saved
                // profile.
                getPresenter().onPostRequestPhoneConfirmation(phone.getText().toString());
            }
        });
        findViewById(R.id.buttonPostPhoneConfirmationCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onPostPhoneConfirmationCode(phoneConfirmationCode.getText().toString());
            }
        });
        buttonRequestEmailConfirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onPostRequestEmailConfirmation();
            }
        });
        findViewById(R.id.buttonActivateBonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().activateBonus();
            }
        });
        findViewById(R.id.buttonExchangePoints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // parseInt rejects empty text, non-digits and values outside the int range; in
                    // those cases the field shows an error and no request is sent.
                    getPresenter().onExchangePoints(Integer.parseInt(exchangePointsNumber.getText().toString()));
                } catch (NumberFormatException e) {
                    exchangePointsNumber.setError(getString(R.string.b_number));
                }
            }
        });
    }

    ServerAPI.PostProfile buildProfile() {
        ServerAPI.PostProfile profile = new ServerAPI.PostProfile();
        profile.nickname = nickname.getText().toString();
        profile.email = email.getText().toString();
        profile.phone = phone.getText().toString();
        // With no known date, the request's birthdate fields are left unset.
        if (date != 0) {
            profile.birthdate_y = date / 10000;
            // The packed month counts from 0, so 1 is added for the server. Low digits 1131 give
            // birthdate_m 12 and birthdate_d 31.
            profile.birthdate_m = (date / 100) % 100 + 1;
            profile.birthdate_d = date % 100;
        }
        // Unchecked male means female, so exactly one gender is always sent.
        profile.gender = male.isChecked() ? ServerAPI.PostProfile.MALE : ServerAPI.PostProfile.FEMALE;
        profile.receive_emails = receiveEmails.isChecked();
        return profile;
    }

    public void publish(ServerAPI.ProfileResponse profile, boolean phoneConfirmationRequested) {
        // A null profile leaves the screen as it is.
        if (profile == null)
            return;
        nickname.setText(profile.nickname);
        email.setText(profile.email);
        phone.setText(profile.phone);
        male.setChecked(profile.male);
        // Set explicitly as the inverse, because setChecked does not trigger the click listeners
        // that pair the boxes.
        female.setChecked(!profile.male);
        receiveEmails.setChecked(profile.receive_emails);
        // Empty text when there is no registration time.
        registrationDate.setText(profile.registered_at == null ? "" : profile.registered_at.format());
        if (profile.birthdate != null) {
            // The birthdate is read in UTC, so its calendar day does not shift with the device's
            // zone. Calendar.MONTH counts from 0, matching the packed form.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTime(profile.birthdate.date);
            // Packs as year×10000 + month×100 + day; month index 11 and day 31 add 1131 to
            // year×10000.
            showDate(c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH));
        }
        confirmedEmail.setText(profile.email_confirmed ? R.string.b_confirm_of : R.string.need_confirm_email);
        buttonRequestEmailConfirmation.setVisibility(profile.email_confirmed ? View.GONE : View.VISIBLE);
        confirmedPhone.setText(profile.phone_confirmed ? R.string.phone_confirmed : R.string.need_confirm_phone);
        // The code entry shows only once a confirmation has been requested and while the phone is
        // still unconfirmed.
        phoneConfirmationLayout.setVisibility(phoneConfirmationRequested && !profile.phone_confirmed ? View.VISIBLE : View.GONE);
    }

    private void showDate(int date) {
        // Stored before it is shown, so the next save sends this date.
        this.date = date;
        Calendar c = Calendar.getInstance();
        // clear drops the time fields, so only year, month and day are set; the text uses the
        // default zone and locale date format.
        c.clear();
        c.set(date / 10000, (date / 100) % 100, date % 100);
        birthday.setText(DateFormat.getDateInstance().format(c.getTime()));
    }

    public void publishBonusStatus(ServerAPI.GetBonusActivationStatusResponse status) {
        // The bonus section is hidden when there is no status or the status carries no bonus.
        boolean hasBonus = status != null && status.bonus != null;
        bonusLayout.setVisibility(hasBonus ? View.VISIBLE : View.GONE);
        if (hasBonus)
            bonusStatus.setText(status.bonus.description);
    }

    public void publishBonusActivationResponse(ServerAPI.PostBonusActivateResponse response) {
        bonusResponse.setText(response.message);
    }

    public void publishExchangeRate(Float points, Float rate) {
        // The section is hidden while the rate is unknown.
        pointsExchangeLayout.setVisibility(rate == null ? View.GONE : View.VISIBLE);
        // The text shows rate, points and their product; points 200 at rate 0.5 put 100 through
        // money_format.
        if (rate != null)
            exchangeRate.setText(getString(R.string.l_exchange_rate, rate, points, String.format(getString(R.string.money_format), points * rate)));
    }

    public void showExchangeComplete(ServerAPI.PostExchangeResponse response) {
        // The input is cleared once the exchange succeeds.
        exchangePointsNumber.setText("");
        // amount is divided by 100 before formatting, so an amount of 1250 is formatted from 12.5.
        Toast.makeText(this, getString(R.string.l_you_get) + " " + String.format(getString(R.string.money_format), response.amount / 100f), Toast.LENGTH_LONG).show();
    }

    public void showPostSuccessful(ProfilePresenter.PostType postType) {
        int message;
        // Only PASSWORD clears fields, the three password inputs. Any other post type not listed
        // here gets the password_saved string.
        switch (postType) {
            case PASSWORD:
                oldPassword.setText("");
                newPassword.setText("");
                newPassword2.setText("");
                message = R.string.password_changed;
                break;
            case PHONE_CONFIRMATION_REQUEST:
                message = R.string.phone_query_sent;
                break;
            case PHONE_CONFIRMATION_CODE:
                message = R.string.phone_confirmed;
                break;
            case EMAIL_CONFIRMATION_REQUEST:
                message = R.string.email_query_sent;
                break;
            default:
                message = R.string.password_saved;
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Each error by its field where the screen has one; the others together.
     */
    public void handleErrors(ServerAPI.ErrorDescription[] errors) {
        // Errors whose field matches an input are shown on that input. The rest are collected and
        // shown together, and only if there are any. An email error and one with no field split
        // into one field error plus a one-item list.
        ArrayList<ServerAPI.ErrorDescription> unplaced = new ArrayList<>();
        for (ServerAPI.ErrorDescription error : errors) {
            EditText field = fieldOf(error.field);
            if (field != null)
                field.setError(error.message);
            else
                unplaced.add(error);
        }
        if (!unplaced.isEmpty())
            ErrorMessages.show(this, unplaced.toArray(new ServerAPI.ErrorDescription[unplaced.size()]));
    }

    private EditText fieldOf(String field) {
        // An error with no field always goes into the shown list.
        if (field == null)
            return null;
        // Keys are the server's field names; names with no input on this screen, such as the
        // birthdate or gender, fall to the shown list.
        switch (field) {
            case "nickname":
                return nickname;
            case "email":
                return email;
            case "phone":
                return phone;
            case "current_password":
                return oldPassword;
            case "password":
                return newPassword;
            case "password_confirmation":
                return newPassword2;
            case "code":
                return phoneConfirmationCode;
            default:
                return null;
        }
    }

    public void setAcceptEnabled(boolean enabled) {
        // Lets the presenter turn the save button off and on again.
        buttonPostProfile.setEnabled(enabled);
    }

    @Override
    public void onDatePickerAccept(int date) {
        // The picker returns the packed date; it is kept for the next save and shown at once.
        showDate(date);
    }
}
