package com.brilavik.sdk.thermalprinter;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int main;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name;

        private string() {
        }
    }

}
