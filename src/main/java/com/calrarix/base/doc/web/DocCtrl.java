/*
 * Serves the documentation page at GET /docs.
 */
package com.calrarix.base.doc.web;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/docs")
public class DocCtrl {
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String toList(HttpServletRequest request){
        // Without @ResponseBody, this string is used as a view name, not as the response body.
        return "base/docs/docs";
    }
}
