/*
 * Gson target for a book-list reply: a "responce" flag and a list of books whose nine string
 * fields come from snake_case JSON keys mapped onto camelCase Java names. No logic runs during
 * parsing beyond field assignment, so each value, including ids, file and thumbnail references and
 * the date, reaches callers exactly as the server sent it.
 */
package com.daldara.eSchoolSystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookModel {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Stays null when the "data" key is absent or JSON null, unlike an empty array, which gives an
     * empty list.
     */
    @SerializedName("data")
    @Expose
    private List<Book> data = null;

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public List<Book> getData() {
        return data;
    }

    public void setData(List<Book> data) {
        this.data = data;
    }

    public class Book {

        @SerializedName("book_id")
        @Expose
        private String bookId;
        @SerializedName("book_title")
        @Expose
        private String bookTitle;
        @SerializedName("book_author")
        @Expose
        private String bookAuthor;
        @SerializedName("book_description")
        @Expose
        private String bookDescription;
        /**
         * bookFile and bookThumb are plain strings with no format check, so callers must handle an
         * empty or missing value.
         */
        @SerializedName("book_file")
        @Expose
        private String bookFile;
        @SerializedName("book_thumb")
        @Expose
        private String bookThumb;
        /**
         * schoolId and bookStandard are strings even when numeric, so compare them with equals(),
         * not ==.
         */
        @SerializedName("school_id")
        @Expose
        private String schoolId;
        @SerializedName("book_standard")
        @Expose
        private String bookStandard;
        @SerializedName("on_date")
        @Expose
        private String onDate;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getBookTitle() {
            return bookTitle;
        }

        public void setBookTitle(String bookTitle) {
            this.bookTitle = bookTitle;
        }

        public String getBookAuthor() {
            return bookAuthor;
        }

        public void setBookAuthor(String bookAuthor) {
            this.bookAuthor = bookAuthor;
        }

        public String getBookDescription() {
            return bookDescription;
        }

        public void setBookDescription(String bookDescription) {
            this.bookDescription = bookDescription;
        }

        public String getBookFile() {
            return bookFile;
        }

        public void setBookFile(String bookFile) {
            this.bookFile = bookFile;
        }

        public String getBookThumb() {
            return bookThumb;
        }

        public void setBookThumb(String bookThumb) {
            this.bookThumb = bookThumb;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getBookStandard() {
            return bookStandard;
        }

        public void setBookStandard(String bookStandard) {
            this.bookStandard = bookStandard;
        }

        public String getOnDate() {
            return onDate;
        }

        public void setOnDate(String onDate) {
            this.onDate = onDate;
        }

    }

}
