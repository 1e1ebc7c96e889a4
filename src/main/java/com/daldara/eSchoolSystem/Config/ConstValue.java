package com.daldara.eSchoolSystem.Config;

/**
 * Server addresses and shared keys. BASE_URL comes from the "eschool.base_url" setting (a system
 * property) and points at this machine when that is not set.
 */
public class ConstValue {
    public static final String BASE_URL = System.getProperty("eschool.base_url", "http://127.0.0.1:8080");
    public static final String IMG_BOOK_URL = BASE_URL + "/uploads/book/thumb/";
    public static final String PDF_BOOK_URL = BASE_URL + "/uploads/book/";
    public static final String PDF_MYCLASS_URL = BASE_URL + "/uploads/myclass/";
    public static final String PDF_MYSCHOOL_URL = BASE_URL + "/uploads/myschool/";
    public static final String COMMON_KEY = "student_id";
}
