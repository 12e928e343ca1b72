/*
 * Settings screen for three millisecond timeouts, a code page, an international character set and
 * a secure-connection flag, backed by the default SharedPreferences and a preference XML.
 * onCreatePreferences restores the six values from the fragment arguments. It replaces
 * out-of-range or unknown ones with defaults, writes them through one editor and shows them as
 * summaries. While the fragment is resumed, a change listener re-checks each edited value, puts
 * back the default with a toast when a value fails its check, and keeps the m-fields in step. The
 * toolbar home item or the system back press calls setSettings, which posts the six fields as a
 * fragment result under "request_key_settings" and navigates to the main screen.
 */
package com.brilavik.sdk.thermalprinter.sample;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.fragment.FragmentKt;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;

import java.util.Locale;
import java.util.Objects;

/**
 * 設定画面表示クラス。
 * タイムアウト/CodePage/国別文字セット/セキュア通信の設定を行う。<br>
 */
public class SettingFragment extends PreferenceFragmentCompat {

    // タイムアウトのデフォルト値
    protected static final int SEND_TIMEOUT_DEFAULT = 10 * 1000;
    /**
     * Send and receive default to 10 * 1000 = 10 000 ms. A value that fails the MIN..MAX check
     * below is replaced with its default.
     */
    protected static final int RECEIVE_TIMEOUT_DEFAULT = 10 * 1000;
    /**
     * 5 * 60 * 1000 = 300 000 ms, which equals SOCKET_KEEPING_TIME_MAX, so the default sits at the
     * top of its allowed range.
     */
    protected static final int SOCKET_KEEPING_TIME_DEFAULT = 5 * 60 * 1000;
    // タイムアウトの最大値
    protected static final int SEND_TIMEOUT_MAX = 90 * 1000;
    protected static final int RECEIVE_TIMEOUT_MAX = 90 * 1000;
    /**
     * Upper bounds are inclusive: 90 000 ms for send and receive, 300 000 ms for socket keeping
     * time.
     */
    protected static final int SOCKET_KEEPING_TIME_MAX = 5 * 60 * 1000;
    // タイムアウトの最小値
    protected static final int SEND_TIMEOUT_MIN = 100;
    protected static final int RECEIVE_TIMEOUT_MIN = 100;
    /**
     * Lower bounds are inclusive too: 100 ms for send and receive, 60 000 ms for socket keeping
     * time. For example, a send timeout of 99 fails and becomes 10 000.
     */
    protected static final int SOCKET_KEEPING_TIME_MIN = 60 * 1000;

    // SendDataタイムアウト時間
    private int mSendTimeout = SEND_TIMEOUT_DEFAULT;
    // ReadDataタイムアウト時間
    private int mReceiveTimeout = RECEIVE_TIMEOUT_DEFAULT;
    // SocketKeepingTime
    private int mSocketKeepingTime = SOCKET_KEEPING_TIME_DEFAULT;
    // CodePage
    private int mCodePage = 16;
    // 国別文字セット
    private int mInternationalCharacter = 0;
    // セキュア通信有無
    private int mSecureConnection = 0;

    /**
     * Set in onViewCreated and registered with the view lifecycle owner, so a new callback is
     * created each time the view is recreated.
     */
    private OnBackPressedCallback backPressedCallback = null;

    /**
     * Adds the toolbar menu for this screen and turns a tap on the home (up) item into
     * save-and-leave.
     */
    private MenuProvider menuProvider = new MenuProvider() {
        @Override
        public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            menuInflater.inflate(R.menu.tool_bar_menu, menu);
            // Removes the inflated items whose group id is 0 from the shared toolbar menu.
            menu.removeGroup(0);
        }

        @Override
        public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
            // Only the home item is consumed. Returning false for any other item lets other menu
            // handlers of the activity process it.
            if (menuItem.getItemId() == android.R.id.home) {
                // 設定値保存
                setSettings();

                // The provider is taken off the activity by hand after saving, as the back-press
                // callback also does.
                requireActivity().removeMenuProvider(menuProvider);

                return true;
            }

            return false;
        }
    };

    /**
     * コンストラクタ
     */
    public SettingFragment() {
    }

    /**
     * View生成
     * @param bundle bundle
     * @param s rootKey
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // preference.xml読込
        setPreferencesFromResource(R.xml.preference, s);

        // A key missing from the arguments reads as 0 from Bundle.getInt. The checks below then
        // correct it; for example, a send timeout of 0 is below 100 and becomes 10 000.
        Bundle argument = getArguments();
        // 引数からSocketKeepingTime、SendTimeout、ReceiveTimeout、CodePage、国別文字セット、セキュア通信有無復元
        mSocketKeepingTime = argument.getInt("key_socketKeepingTime");
        mSendTimeout = argument.getInt("key_sendTimeout");
        mReceiveTimeout = argument.getInt("key_receiveTimeout");
        mCodePage = argument.getInt("key_codePage");
        mInternationalCharacter = argument.getInt("key_internationalChar");
        mSecureConnection = argument.getInt("key_secureConnection");

        // One editor gathers every corrected value and is committed at the end of this method. The
        // change listener is registered only in onResume, so it does not react to these writes.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                getActivity()).edit();

        // SendTimeout入力ダイアログ表示
        EditTextPreference sendTimeout = getPreferenceScreen().findPreference(
                getString(R.string.key_send_timeout));
        // Each block below runs only when its key exists in the loaded preference XML. Otherwise
        // the restored field stays as read from the arguments.
        if (sendTimeout != null) {
            // 保存したSendTimeoutが不正値の場合はデフォルト値を保存する
            String sendTimeoutStr = String.valueOf(mSendTimeout);
            if (StringUtil.isEmpty(sendTimeoutStr)) {
                sendTimeoutStr = getString(R.string.send_timeout_default);
                editor.putString(getString(R.string.key_send_timeout), sendTimeoutStr);
            } else {
                int sendTimeoutInt = StringUtil.getInt(sendTimeoutStr);
                // Checks against 100..90 000. For example, 95 000 comes back as 10 000, so the
                // string becomes "10000" and that corrected value is stored, shown and kept.
                int sendTimeoutNewInt = setSendTimeout(sendTimeoutInt);
                if (sendTimeoutInt != sendTimeoutNewInt) {
                    sendTimeoutStr = Integer.toString(sendTimeoutNewInt);
                }
                editor.putString(getString(R.string.key_send_timeout), sendTimeoutStr);
                // EditTextPreference.setText also persists the text under the preference key, so
                // the same value reaches SharedPreferences twice, once here and once through the
                // editor.
                sendTimeout.setText(sendTimeoutStr);
            }
            // The field keeps the checked value, so setSettings returns the corrected number even
            // if the user never opens the dialog.
            mSendTimeout = Integer.parseInt(sendTimeoutStr);
            // The summary is the number followed by the timeout_unit string, for example "10000"
            // plus the unit.
            sendTimeout.setSummary(sendTimeoutStr + getString(R.string.timeout_unit));

            // The number input class without signed or decimal flags offers digits only. The range
            // is still checked by the change listener after the value is saved.
            sendTimeout.setOnBindEditTextListener(
                    editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER));
        }

        // Receive timeout goes through the same steps as send timeout, with its own 100..90 000 ms
        // range and 10 000 ms default.
        EditTextPreference receiveTimeout = getPreferenceScreen().findPreference(
                getString(R.string.key_receive_timeout));
        if (receiveTimeout != null) {
            String receiveTimeoutStr = String.valueOf(mReceiveTimeout);
            if (StringUtil.isEmpty(receiveTimeoutStr)) {
                receiveTimeoutStr = getString(R.string.receive_timeout_default);
                editor.putString(getString(R.string.key_receive_timeout), receiveTimeoutStr);
            } else {
                int receiveTimeoutInt = StringUtil.getInt(receiveTimeoutStr);
                int receiveTimeoutNewInt = setReceiveTimeout(receiveTimeoutInt);
                if (receiveTimeoutInt != receiveTimeoutNewInt) {
                    receiveTimeoutStr = Integer.toString(receiveTimeoutNewInt);
                }
                editor.putString(getString(R.string.key_receive_timeout), receiveTimeoutStr);
                receiveTimeout.setText(receiveTimeoutStr);
            }
            mReceiveTimeout = Integer.parseInt(receiveTimeoutStr);
            receiveTimeout.setSummary(receiveTimeoutStr + getString(R.string.timeout_unit));

            receiveTimeout.setOnBindEditTextListener(
                    editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER));
        }

        // Socket keeping time uses the same steps with a 60 000..300 000 ms range. For example, a
        // restored 30 000 becomes 300 000.
        EditTextPreference socketKeepingTime = getPreferenceScreen().findPreference(
                getString(R.string.key_socket_keeping_time));
        if (socketKeepingTime != null) {
            String socketKeepingTimeStr = String.valueOf(mSocketKeepingTime);
            if (StringUtil.isEmpty(socketKeepingTimeStr)) {
                socketKeepingTimeStr = getString(R.string.socket_keeping_time_default);
                editor.putString(getString(R.string.key_socket_keeping_time),
                        socketKeepingTimeStr);
            } else {
                int socketKeepingTimeInt = StringUtil.getInt(socketKeepingTimeStr);
                int socketKeepingTimeNewInt = setSocketKeepingTime(socketKeepingTimeInt);
                if (socketKeepingTimeInt != socketKeepingTimeNewInt) {
                    socketKeepingTimeStr = Integer.toString(socketKeepingTimeNewInt);
                }
                editor.putString(getString(R.string.key_socket_keeping_time),
                        socketKeepingTimeStr);
                socketKeepingTime.setText(socketKeepingTimeStr);
            }
            mSocketKeepingTime = Integer.parseInt(socketKeepingTimeStr);
            socketKeepingTime.setSummary(socketKeepingTimeStr
                    + getString(R.string.timeout_unit));

            socketKeepingTime.setOnBindEditTextListener(
                    editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER));
        }

        // 国別文字セットの選択リスト
        ListPreference internationalCharacter = getPreferenceScreen()
                .findPreference(getString(R.string.key_international_character));
        // getInternationalCharacterString returns "" for any number other than 0..12 and 17. Such
        // a value takes the locale-based default branch below.
        if (internationalCharacter != null) {
            // 保存した国別文字セットが不正値の場合はデフォルト値を保存する
            String internationalCharacterStr = getInternationalCharacterString(mInternationalCharacter);
            String internationalCharacterVal = "";
            if (StringUtil.isEmpty(internationalCharacterStr)) {
                // Locale.equals compares language, country and variant. Only a device default of
                // exactly ja_JP picks the Japanese default, so plain "ja" or other locales get the
                // English one.
                if (Locale.JAPAN.equals(Locale.getDefault())) {
                    internationalCharacterVal = getString(
                            R.string.international_character_default_jp);
                    // The _values resource is the number that is stored. The matching plain string
                    // is the label shown as summary.
                    internationalCharacterStr = getString(R.string.international_character_default_jp_values);

                    editor.putString(getString(R.string.key_international_character),
                            internationalCharacterStr);
                    // parseInt throws NumberFormatException unless the _values resource is a plain
                    // integer string.
                    mInternationalCharacter = Integer.parseInt(internationalCharacterStr);
                } else {
                    internationalCharacterVal = getString(
                            R.string.international_character_default_en);
                    internationalCharacterStr = getString(R.string.international_character_default_en_values);

                    editor.putString(getString(R.string.key_international_character),
                            internationalCharacterStr);
                    mInternationalCharacter = Integer.parseInt(internationalCharacterStr);
                }
            } else {
                // A known value is turned into a string and back into an int, then passed to
                // setInternationalCharacter, which returns its argument as is.
                int setInternationalCharacterInt = StringUtil.getInt(String.valueOf(mInternationalCharacter));
                int setInternationalCharacterNewInt = setInternationalCharacter(
                        setInternationalCharacterInt);

                // 保存した国別文字セットが不正値の場合
                if (setInternationalCharacterInt != setInternationalCharacterNewInt) {
                    // The summary label comes from the number returned by the check, so summary,
                    // stored value and field all show the same choice.
                    internationalCharacterVal = getInternationalCharacterString(
                            setInternationalCharacterNewInt);

                    editor.putString(getString(R.string.key_international_character),
                            Integer.toString(setInternationalCharacterNewInt));
                    // 国別文字セットListPreferenceへ設定
                    internationalCharacter.setValue(
                            Integer.toString(setInternationalCharacterNewInt));
                    // The field is overwritten only on this path; on the other path it already
                    // holds the restored number.
                    mInternationalCharacter = setInternationalCharacterNewInt;
                } else {
                    // Here the summary is the label found by getInternationalCharacterString, for
                    // example the entry at index 13 for value 17.
                    internationalCharacterVal = internationalCharacterStr;

                    editor.putString(getString(R.string.key_international_character),
                            Integer.toString(setInternationalCharacterInt));
                    // 国別文字セットListPreferenceへ設定
                    internationalCharacter.setValue(
                            Integer.toString(setInternationalCharacterInt));
                }
            }
            // The summary shows a label text, never the raw number.
            internationalCharacter.setSummary(internationalCharacterVal);
        }

        // CodePageの選択リスト
        ListPreference codePage = getPreferenceScreen().findPreference(
                getString(R.string.key_code_page));
        // Code page follows the same steps as the character set. getCodePageString accepts only
        // 0..5, 13, 14, 16..19, 34, 37 and 45..48, mapping them to list positions 0..17, and
        // returns "" for anything else.
        if (codePage != null) {
            // 保存したCodePageが不正値の場合はデフォルト値を保存する
            String codePageStr = getCodePageString(mCodePage);
            String codePageVal = "";
            if (StringUtil.isEmpty(codePageStr)) {
                // The Japanese or English default label and value are taken from string resources,
                // as for the character set.
                if (Locale.JAPAN.equals(Locale.getDefault())) {
                    codePageVal = getString(R.string.code_page_default_jp);
                    codePageStr = getString(R.string.code_page_default_jp_values);

                    editor.putString(getString(R.string.key_code_page), codePageStr);
                    mCodePage = Integer.parseInt(codePageStr);
                } else {
                    codePageVal = getString(R.string.code_page_default_en);
                    codePageStr = getString(R.string.code_page_default_en_values);

                    editor.putString(getString(R.string.key_code_page), codePageStr);
                    mCodePage = Integer.parseInt(codePageStr);
                }
            } else {
                // 引数から復元したCodePageを設定する
                int setCodePageInt = StringUtil.getInt(String.valueOf(mCodePage));
                // setCodePage returns its argument unchanged, so the restored number is checked
                // only by the lookup in getCodePageString.
                int setCodePageNewInt = setCodePage(setCodePageInt);

                // 保存したCodePageが不正値の場合
                if (setCodePageInt != setCodePageNewInt) {
                    codePageVal = getCodePageString(setCodePageNewInt);

                    editor.putString(getString(R.string.key_code_page),
                            Integer.toString(setCodePageNewInt));
                    // CodePageListPreferenceへ設定
                    codePage.setValue(Integer.toString(setCodePageNewInt));
                    mCodePage = setCodePageNewInt;
                } else {
                    codePageVal = codePageStr;

                    // The selected list value is the number as a string, for example "16" for the
                    // field's initial value, which maps to code_page_list[8].
                    editor.putString(getString(R.string.key_code_page), Integer.toString(setCodePageInt));
                    // CodePageListPreferenceへ設定
                    codePage.setValue(Integer.toString(setCodePageInt));
                }
            }
            // The summary is a label from code_page_list or the default label, not the number.
            codePage.setSummary(codePageVal);
        }

        // セキュア通信の有無
        ListPreference secureConnection = getPreferenceScreen().findPreference(
                getString(R.string.key_secure_connection));
        // getSecureConnectionString knows only 0 and 1. Any other restored number takes the
        // secure_connection_default resources.
        if (secureConnection != null) {
            // 保存したSecure Connectionが不正値の場合はデフォルト値を保存する
            String secureConnectionStr = getSecureConnectionString(mSecureConnection);
            String secureConnectionVal = "";

            if (StringUtil.isEmpty(secureConnectionStr)) {
                secureConnectionVal = getString(R.string.secure_connection_default);
                secureConnectionStr = getString(R.string.secure_connection_default_values);
                editor.putString(getString(R.string.key_secure_connection), secureConnectionStr);
                mSecureConnection = Integer.parseInt(secureConnectionStr);
            } else {
                int setSecureConnectionInt = StringUtil.getInt(String.valueOf(mSecureConnection));
                int setSecureConnectionNewInt = setSecureConnection(setSecureConnectionInt);

                // 保存したセキュア通信の有無が不正値の場合
                if (setSecureConnectionInt != setSecureConnectionNewInt) {
                    secureConnectionVal = getSecureConnectionString(
                            setSecureConnectionNewInt);

                    editor.putString(getString(R.string.key_secure_connection),
                            Integer.toString(setSecureConnectionNewInt));
                    // セキュア通信ListPreferenceへ設定
                    secureConnection.setValue(
                            Integer.toString(setSecureConnectionNewInt));
                    mSecureConnection = setSecureConnectionNewInt;
                } else {
                    secureConnectionVal = secureConnectionStr;

                    editor.putString(getString(R.string.key_secure_connection),
                            Integer.toString(setSecureConnectionInt));
                    // セキュア通信ListPreferenceへ設定
                    secureConnection.setValue(
                            Integer.toString(setSecureConnectionInt));
                }
            }
            secureConnection.setSummary(secureConnectionVal);
        }

        // commit writes synchronously, so the corrected values are in SharedPreferences before
        // this method returns.
        editor.commit();
    }

    /**
     * 端末の戻るボタン押下時処理定義.
     * 設定値を保存する。
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stops here when the fragment is not attached, since requireActivity below would throw
        // IllegalStateException.
        if (!isAdded()) {
            return;
        }

        // Enabled from the start, so while the view is alive this callback handles the system back
        // press. It saves and navigates instead of the default back handling.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 設定値保存
                setSettings();

                requireActivity().removeMenuProvider(menuProvider);
            }
        };

        // Registering with the view lifecycle owner removes the callback automatically when the
        // view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(), backPressedCallback);
        // The menu is added only while the view lifecycle is at least RESUMED and removed when it
        // drops below that state.
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner(),
                Lifecycle.State.RESUMED);
    }



    /**
     * 設定値更新
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mListener = (SharedPreferences preference, String Key) -> {
        // SendTimeout onSharedPreferenceChanged
        if (getString(R.string.key_send_timeout).equals(Key)) {
            // Reads the new text after the change. An out-of-range value is replaced by the
            // default through setText, which writes again and calls this listener a second time
            // with the now valid value. That second call updates the summary. For example,
            // entering 50 gives 10 000 with a toast, then the summary "10000" plus the unit.
            EditTextPreference sendTimeout = getPreferenceScreen().findPreference(getString(R.string.key_send_timeout));
            if (sendTimeout != null) {
                String sendTimeoutStr = sendTimeout.getText();
                int sendTimeoutInt = StringUtil.getInt(sendTimeoutStr);
                int sendTimeoutNewInt = setSendTimeout(sendTimeoutInt);

                if (sendTimeoutInt != sendTimeoutNewInt) {
                    // The field takes the default right away, before the nested call from setText
                    // sets it again to the same number.
                    mSendTimeout = sendTimeoutNewInt;
                    sendTimeout.setText(Integer.toString(sendTimeoutNewInt));
                    Toast.makeText(getActivity(), R.string.invalid_value, Toast.LENGTH_SHORT).show();
                } else {
                    mSendTimeout = sendTimeoutInt;
                    // The summary is refreshed only for an accepted value. A corrected value gets
                    // its summary from the nested listener call.
                    sendTimeout.setSummary(sendTimeout.getText() + getString(R.string.timeout_unit));
                }
            }
        }
        // ReceiveTimeout onSharedPreferenceChanged
        else if (getString(R.string.key_receive_timeout).equals(Key)) {
            // Same flow as send timeout, with range 100..90 000 and default 10 000.
            EditTextPreference receiveTimeout = getPreferenceScreen().findPreference(getString(R.string.key_receive_timeout));
            if (receiveTimeout != null) {
                String receiveTimeoutStr = receiveTimeout.getText();
                int receiveTimeoutInt = StringUtil.getInt(receiveTimeoutStr);
                int receiveTimeoutNewInt = setReceiveTimeout(receiveTimeoutInt);

                if (receiveTimeoutInt != receiveTimeoutNewInt) {
                    mReceiveTimeout = receiveTimeoutNewInt;
                    receiveTimeout.setText(Integer.toString(receiveTimeoutNewInt));
                    Toast.makeText(getActivity(), R.string.invalid_value, Toast.LENGTH_SHORT).show();
                } else {
                    mReceiveTimeout = receiveTimeoutInt;
                    receiveTimeout.setSummary(receiveTimeout.getText() + getString(R.string.timeout_unit));
                }
            }
        }
        // SocketKeepingTime onSharedPreferenceChanged
        else if (getString(R.string.key_socket_keeping_time).equals(Key)) {
            // Same flow with range 60 000..300 000. For example, entering 400 000 is replaced by
            // 300 000 with a toast.
            EditTextPreference socketKeepingTime = getPreferenceScreen().findPreference(getString(R.string.key_socket_keeping_time));
            if (socketKeepingTime != null) {
                String socketKeepingTimeStr = socketKeepingTime.getText();
                int socketKeepingTimeInt = StringUtil.getInt(socketKeepingTimeStr);
                int socketKeepingTimeNewInt = setSocketKeepingTime(socketKeepingTimeInt);

                if (socketKeepingTimeInt != socketKeepingTimeNewInt) {
                    mSocketKeepingTime = socketKeepingTimeNewInt;
                    socketKeepingTime.setText(Integer.toString(socketKeepingTimeNewInt));
                    Toast.makeText(getActivity(), R.string.invalid_value, Toast.LENGTH_SHORT).show();
                } else {
                    mSocketKeepingTime = socketKeepingTimeInt;
                    socketKeepingTime.setSummary(socketKeepingTime.getText() + getString(R.string.timeout_unit));
                }
            }
        }
        // International Character onSharedPreferenceChanged
        else if (getString(R.string.key_international_character).equals(Key)) {
            // setInternationalCharacter returns its argument, so the selected number is kept and
            // the summary shows getEntry(), the label paired with the chosen value.
            ListPreference internationalCharacter = getPreferenceScreen().findPreference(getString(R.string.key_international_character));
            if (internationalCharacter != null) {
                String internationalCharacterStr = internationalCharacter.getValue();
                int internationalCharacterInt = StringUtil.getInt(internationalCharacterStr);
                int internationalCharacterNewInt = setInternationalCharacter(internationalCharacterInt);

                if (internationalCharacterInt != internationalCharacterNewInt) {
                    mInternationalCharacter = internationalCharacterNewInt;
                    internationalCharacter.setValue(Integer.toString(internationalCharacterNewInt));
                    Toast.makeText(getActivity(), R.string.invalid_value, Toast.LENGTH_SHORT).show();
                } else {
                    mInternationalCharacter = internationalCharacterInt;
                    internationalCharacter.setSummary(internationalCharacter.getEntry());
                }
            }
        }
        // CodePage onSharedPreferenceChanged
        else if (getString(R.string.key_code_page).equals(Key)) {
            // Same flow for the code page: the number is kept and the summary becomes the label of
            // the selected entry.
            ListPreference codePage = getPreferenceScreen().findPreference(getString(R.string.key_code_page));
            if (codePage != null) {
                String codePageStr = codePage.getValue();
                int codePageInt = StringUtil.getInt(codePageStr);
                int codePageNewInt = setCodePage(codePageInt);

                if (codePageInt != codePageNewInt) {
                    mCodePage = codePageNewInt;
                    codePage.setValue(Integer.toString(codePageNewInt));
                    Toast.makeText(getActivity(), R.string.invalid_value, Toast.LENGTH_SHORT).show();
                } else {
                    mCodePage = codePageInt;
                    codePage.setSummary(codePage.getEntry());
                }
            }
        }
        // セキュア通信の有無
        else if (getString(R.string.key_secure_connection).equals(Key)) {
            // Same flow for the secure-connection flag, with the label of the selected entry as
            // summary.
            ListPreference secureConnection = getPreferenceScreen().findPreference(
                    getString(R.string.key_secure_connection));
            if (secureConnection != null) {
                String secureConnectionStr = secureConnection.getValue();
                int secureConnectionInt = StringUtil.getInt(secureConnectionStr);
                int secureConnectionNewInt = setSecureConnection(secureConnectionInt);

                if (secureConnectionInt != secureConnectionNewInt) {
                    mSecureConnection = secureConnectionNewInt;
                    secureConnection.setValue(Integer.toString(secureConnectionNewInt));
                    Toast.makeText(getActivity(), R.string.invalid_value, Toast.LENGTH_SHORT).show();
                } else {
                    mSecureConnection = secureConnectionInt;
                    secureConnection.setSummary(secureConnection.getEntry());
                }
            }
        }
    };

    /**
     * onResume
     */
    @Override
    public void onResume() {
        // The listener is registered only while the fragment is resumed and unregistered in
        // onPause, so writes made outside that window are not handled by it.
        super.onResume();
        // requireNonNull throws NullPointerException if the preference screen has no
        // SharedPreferences attached.
        Objects.requireNonNull(getPreferenceScreen().getSharedPreferences())
                .registerOnSharedPreferenceChangeListener(mListener);
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering the same listener instance that onResume registered keeps registrations
        // from piling up across pause and resume cycles.
        Objects.requireNonNull(getPreferenceScreen().getSharedPreferences())
                .unregisterOnSharedPreferenceChangeListener(mListener);
    }

    /**
     * 国別文字の名称を取得する
     *
     * @param internationalCharacter ：国別文字番号
     * @return String ：国別文字の名称
     */
    private String getInternationalCharacterString(int internationalCharacter) {
        // Returns "" for unknown numbers, which callers treat as invalid. Value 17 takes index 13,
        // so international_character_list needs at least 14 entries.
        String internationalCharacterStr = "";
        String[] internationalCharacterList = getResources()
                .getStringArray(R.array.international_character_list);

        switch (internationalCharacter) {
            case 0:
                internationalCharacterStr = internationalCharacterList[0];
                break;
            case 1:
                internationalCharacterStr = internationalCharacterList[1];
                break;
            case 2:
                internationalCharacterStr = internationalCharacterList[2];
                break;
            case 3:
                internationalCharacterStr = internationalCharacterList[3];
                break;
            case 4:
                internationalCharacterStr = internationalCharacterList[4];
                break;
            case 5:
                internationalCharacterStr = internationalCharacterList[5];
                break;
            case 6:
                internationalCharacterStr = internationalCharacterList[6];
                break;
            case 7:
                internationalCharacterStr = internationalCharacterList[7];
                break;
            case 8:
                internationalCharacterStr = internationalCharacterList[8];
                break;
            case 9:
                internationalCharacterStr = internationalCharacterList[9];
                break;
            case 10:
                internationalCharacterStr = internationalCharacterList[10];
                break;
            case 11:
                internationalCharacterStr = internationalCharacterList[11];
                break;
            case 12:
                internationalCharacterStr = internationalCharacterList[12];
                break;
            // The numbers 13..16 are not listed, so 17 follows 12 directly in the array.
            case 17:
                internationalCharacterStr = internationalCharacterList[13];
                break;
            default:
                break;
        }
        return internationalCharacterStr;
    }

    /**
     * CodePageの名称を取得する
     *
     * @param codePage ：CodePage 番号
     * @return String ：CodePage名称
     */
    private String getCodePageString(int codePage) {
        // Returns "" for unsupported numbers. The highest index used is 17, so code_page_list
        // needs at least 18 entries.
        String codePageStr = "";
        String[] codePageList = getResources().getStringArray(R.array.code_page_list);

        switch (codePage) {
            case 0:
                codePageStr = codePageList[0];
                break;
            case 1:
                codePageStr = codePageList[1];
                break;
            case 2:
                codePageStr = codePageList[2];
                break;
            case 3:
                codePageStr = codePageList[3];
                break;
            case 4:
                codePageStr = codePageList[4];
                break;
            case 5:
                codePageStr = codePageList[5];
                break;
            // From here, array positions no longer equal the code page number. For example, 13
            // maps to index 6 and 48 maps to index 17.
            case 13:
                codePageStr = codePageList[6];
                break;
            case 14:
                codePageStr = codePageList[7];
                break;
            case 16:
                codePageStr = codePageList[8];
                break;
            case 17:
                codePageStr = codePageList[9];
                break;
            case 18:
                codePageStr = codePageList[10];
                break;
            case 19:
                codePageStr = codePageList[11];
                break;
            case 34:
                codePageStr = codePageList[12];
                break;
            case 37:
                codePageStr = codePageList[13];
                break;
            case 45:
                codePageStr = codePageList[14];
                break;
            case 46:
                codePageStr = codePageList[15];
                break;
            case 47:
                codePageStr = codePageList[16];
                break;
            case 48:
                codePageStr = codePageList[17];
                break;

            default:
                break;
        }
        return codePageStr;
    }

    /**
     * セキュア通信の有無の名称を取得する
     *
     * @param value ：設定値
     * @return String ：secure_connection_list名称
     */
    private String getSecureConnectionString(int value) {
        // Only 0 and 1 map to labels, so secure_connection_list needs at least two entries. Any
        // other value returns "".
        String secureConnectionStr = "";
        String[] secureConnectionList = getResources()
                .getStringArray(R.array.secure_connection_list);

        switch (value) {
            case 0:
                secureConnectionStr = secureConnectionList[0];
                break;
            case 1:
                secureConnectionStr = secureConnectionList[1];
                break;
            default:
                break;
        }
        return secureConnectionStr;
    }

    /**
     * 設定値を保存する
     */
    private void setSettings() {
        // The six keys are the same ones onCreatePreferences reads from the arguments, and the
        // bundle carries the current fields, corrected or not.
        Bundle result = new Bundle();
        result.putInt("key_socketKeepingTime", mSocketKeepingTime);
        result.putInt("key_sendTimeout", mSendTimeout);
        result.putInt("key_receiveTimeout", mReceiveTimeout);
        result.putInt("key_codePage", mCodePage);
        result.putInt("key_internationalChar", mInternationalCharacter);
        result.putInt("key_secureConnection", mSecureConnection);

        // setFragmentResult keeps the bundle for the key until a listener for it is started, so
        // setting it before navigating lets the main screen receive it.
        getParentFragmentManager().setFragmentResult("request_key_settings", result);
        // Navigation uses the explicit action to the main fragment rather than popping the back
        // stack.
        FragmentKt.findNavController(this).navigate(R.id.action_SettingsFragment_to_MainFragment);
    }

    /**
     * SendTimeout値の参照結果を返す
     *
     * @param sendTimeout  ：参照するtimeout値
     * @return SendTimeout値の参照結果
     */
    private int setSendTimeout(int sendTimeout) {
        // The range is inclusive: 100 and 90 000 pass, while 99 or 90 001 return 10 000. Callers
        // detect a correction by comparing the result with the input.
        if (sendTimeout < SEND_TIMEOUT_MIN || sendTimeout > SEND_TIMEOUT_MAX) {
            return SEND_TIMEOUT_DEFAULT;
        }
        return sendTimeout;
    }

    /**
     * ReceiveTimeout値の参照結果を返す
     *
     * @param receiveTimeout  ：参照するtimeout値
     * @return ReceiveTimeout値の参照結果
     */
    private int setReceiveTimeout(int receiveTimeout) {
        // Same inclusive check, 100..90 000, falling back to 10 000.
        if (receiveTimeout < RECEIVE_TIMEOUT_MIN || receiveTimeout > RECEIVE_TIMEOUT_MAX) {
            return RECEIVE_TIMEOUT_DEFAULT;
        }
        return receiveTimeout;
    }

    /**
     * SocketKeepingTime値の参照結果を返す
     *
     * @param socketKeepingTime  ：参照するtimeout値
     * @return SocketKeepingTime値の参照結果
     */
    private int setSocketKeepingTime(int socketKeepingTime) {
        // Inclusive 60 000..300 000. For example, 59 999 returns 300 000, the default.
        if (socketKeepingTime < SOCKET_KEEPING_TIME_MIN
                || socketKeepingTime > SOCKET_KEEPING_TIME_MAX) {
            return SOCKET_KEEPING_TIME_DEFAULT;
        }
        return socketKeepingTime;
    }

    /**
     * International Character値の参照結果を返す
     *
     * @param internationalCharacter  ：International Character値
     * @return International Character値の参照結果
     */
    private int setInternationalCharacter(int internationalCharacter) {
        // Returns the value unchanged; no range is enforced for the character set here.
        return internationalCharacter;
    }

    /**
     * CodePage値の参照結果を返す
     *
     * @param codePage  ：CodePage値
     * @return CodePage値の参照結果
     */
    private int setCodePage(int codePage) {
        // Returns the value unchanged; unknown code pages are caught only by getCodePageString
        // returning "".
        return codePage;
    }

    /**
     * セキュア通信の有無値の参照結果を返す
     *
     * @param value  ：　セキュア通信の有無値
     * @return : セキュア通信の有無値の参照結果
     */
    private int setSecureConnection(int value) {
        // Returns the value unchanged; validity is decided by getSecureConnectionString during
        // restore.
        return value;
    }
}
