package com.valmerix.retrofit2;

import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/**
 * The backend's common answer: a message (e.g. a link), for test lists the tests, and for a page
 * of viewed or rated content its items with the count of all of them.
 */
public class CommonResponse {
    public String message;
    public ArrayList<Test> test;
    public ArrayList<Content> content;
    public int totalCount;

    public String getMessage() {
        return message;
    }
}
