/*
 * Request type built by PostFormBuilder; it passes the ParamsBus to HttpRequest and keeps the file
 * list.
 */
package com.fendatro.sdk.net.http;

import java.util.ArrayList;
import java.util.List;

public class PostFormRequest extends HttpRequest{

    private List<PostFormBuilder.FileInput> files = new ArrayList<>();

    public PostFormRequest(ParamsBus paramsBean, List<PostFormBuilder.FileInput> files) {
        super(paramsBean);
        this.files = files;
    }

}
