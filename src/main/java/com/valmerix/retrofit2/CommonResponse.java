package com.valmerix.retrofit2;

import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/** The backend's common answer: a message (e.g. a link) and, for test lists, the tests. */
public class CommonResponse {
    public String message;
    public ArrayList<Test> test;

    public String getMessage() {
        return message;
    }
}
