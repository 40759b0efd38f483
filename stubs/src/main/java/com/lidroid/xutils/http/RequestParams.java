// Stand-in for xUtils' RequestParams: form body parameters, encoded as UTF-8.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Only body parameters are kept; the query-string, header and file parameters of xUtils'
 * RequestParams are absent here.
 */
public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value == null ? "" : value});
    }

    public boolean hasBody() {
        return !bodyParams.isEmpty();
    }

    /** The parameters as application/x-www-form-urlencoded text. */
    public String encodeBody() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : bodyParams) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
