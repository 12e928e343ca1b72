package com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary;

public final class R {
    private R() {
    }

    public static final class array {
        public static int code_page_list = 2130903040;
        public static int code_page_values_list = 2130903041;
        public static int international_character_list = 2130903042;
        public static int international_character_values_list = 2130903043;
        public static int printer_model_list = 2130903044;
        public static int printer_model_values_list = 2130903045;
        public static int printer_type_list = 2130903046;
        public static int printer_type_values_list = 2130903047;
        public static int secure_connection_list = 2130903048;
        public static int secure_connection_values_list = 2130903049;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int white = 2131100429;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131165328;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_launcher = 2131230881;
        public static int ic_launcher_background = 2131230882;
        public static int ic_launcher_foreground = 2131230883;

        private drawable() {
        }
    }

    public static final class id {
        public static int DeviceFragment = 2131296260;
        public static int MainFragment = 2131296263;
        public static int SettingsFragment = 2131296270;
        public static int action_DeviceFragment_to_MainFragment = 2131296310;
        public static int action_MainFragment_to_DeviceFragment = 2131296311;
        public static int action_MainFragment_to_SettingsFragment = 2131296312;
        public static int action_SettingsFragment_to_MainFragment = 2131296313;
        public static int button_connect = 2131296365;
        public static int button_disconnect = 2131296366;
        public static int button_display_sample = 2131296367;
        public static int button_open_drawer = 2131296368;
        public static int button_page_mode_sample = 2131296369;
        public static int button_print_pdf = 2131296370;
        public static int button_re_search = 2131296371;
        public static int button_search = 2131296372;
        public static int button_send_data_file = 2131296373;
        public static int button_smart_label_sample = 2131296374;
        public static int button_standard_mode_sample = 2131296375;
        public static int checkBox_as_string = 2131296388;
        public static int checkBox_callback_function = 2131296389;
        public static int editText_address = 2131296451;
        public static int editText_printer_status = 2131296452;
        public static int editText_scanned_data = 2131296453;
        public static int editText_scanner_status = 2131296454;
        public static int layout_a = 2131296516;
        public static int layout_b = 2131296517;
        public static int layout_c = 2131296518;
        public static int listView_printer = 2131296527;
        public static int menu_setting = 2131296557;
        public static int nav_graph = 2131296593;
        public static int nav_host_fragment_content_main = 2131296595;
        public static int progressBar = 2131296652;
        public static int spinner_print_model = 2131296713;
        public static int spinner_print_type = 2131296714;
        public static int textView_sdk_version = 2131296758;
        public static int toolbar = 2131296773;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int content_main = 2131492893;
        public static int fragment_device = 2131492911;
        public static int fragment_indicator_dailog = 2131492912;
        public static int fragment_main = 2131492913;

        private layout() {
        }
    }

    public static final class menu {
        public static int tool_bar_menu = 2131623936;

        private menu() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131689472;

        private navigation() {
        }
    }

    public static final class string {
        public static int app_name = 2131886108;
        public static int button_name_ok = 2131886117;
        public static int code_page_default_en = 2131886122;
        public static int code_page_default_en_values = 2131886123;
        public static int code_page_default_jp = 2131886124;
        public static int code_page_default_jp_values = 2131886125;
        public static int code_page_label = 2131886126;
        public static int device_address_format = 2131886148;
        public static int device_fragment_label = 2131886149;
        public static int international_character_default_en = 2131886158;
        public static int international_character_default_en_values = 2131886159;
        public static int international_character_default_jp = 2131886160;
        public static int international_character_default_jp_values = 2131886161;
        public static int international_character_label = 2131886162;
        public static int invalid_value = 2131886163;
        public static int key_code_page = 2131886165;
        public static int key_international_character = 2131886166;
        public static int key_receive_timeout = 2131886167;
        public static int key_sdk_version = 2131886168;
        public static int key_secure_connection = 2131886169;
        public static int key_send_timeout = 2131886170;
        public static int key_socket_keeping_time = 2131886171;
        public static int main_fragment_label = 2131886197;
        public static int msg_status = 2131886220;
        public static int msg_status_dpu = 2131886221;
        public static int paired = 2131886287;
        public static int receive_timeout_default = 2131886294;
        public static int receive_timeout_label = 2131886295;
        public static int scan_devices = 2131886296;
        public static int secure_connection_default = 2131886301;
        public static int secure_connection_default_values = 2131886302;
        public static int secure_connection_label = 2131886303;
        public static int send_timeout_default = 2131886304;
        public static int send_timeout_label = 2131886305;
        public static int setting_fragment_label = 2131886306;
        public static int socket_keeping_time_default = 2131886309;
        public static int socket_keeping_time_label = 2131886310;
        public static int timeout_unit = 2131886313;
        public static int unpaired = 2131886314;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Sample = 2131951736;
        public static int Theme_Sample = 2131952274;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int preference = 2132082690;

        private xml() {
        }
    }
}
