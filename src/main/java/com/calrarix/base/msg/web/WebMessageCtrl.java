/*
 * Exposes the message center under /base/message. It offers a page view that marks a message read,
 * plus JSON endpoints for unread messages, paged own messages, single lookup, marking read and
 * deleting. The JSON endpoints return void and write their result straight to the response through
 * GsonUtils. Request bodies are parsed with GsonUtils.wrapDataToEntity, and all the work is
 * delegated to WebMessageService.
 */
package com.calrarix.base.msg.web;

import com.calrarix.base.msg.bo.WebMessageBo;
import com.calrarix.base.msg.service.WebMessageService;
import com.calrarix.base.msg.vo.WebMessageVo;
import com.michael.core.pager.PageVo;
import com.michael.core.web.BaseController;
import com.michael.docs.annotations.Api;
import com.michael.docs.annotations.ApiOperate;
import com.michael.utils.gson.GsonUtils;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("消息中心")
@Controller
@RequestMapping("/base/message")
public class WebMessageCtrl extends BaseController {

    @Resource
    private WebMessageService webMessageService;

    /**
     * 查看消息（标记为已读）
     */
    @RequestMapping(value = "/view", params = "id", method = RequestMethod.GET)
    public String view(@RequestParam String id, HttpServletRequest request) {
        // read runs before findById, so the bean put on the request is fetched after the read
        // marking.
        webMessageService.read(new String[]{id});
        request.setAttribute("bean", webMessageService.findById(id));
        // Logical view name for the message_view page under base/msg.
        return "base/msg/message_view";
    }

    @ApiOperate(value = "我的未读消息", response = WebMessageVo.class)
    @ResponseBody
    @RequestMapping(value = "/unread", method = RequestMethod.GET)
    public void unread(HttpServletResponse response) {
        // Takes no parameters; the service decides whose unread messages to return.
        GsonUtils.printData(response, webMessageService.unread());
    }

    @ApiOperate(value = "阅读消息", desc = "消息ID数组")
    @ResponseBody
    @RequestMapping(value = "/read", method = RequestMethod.POST)
    public void read(HttpServletRequest request, HttpServletResponse response) {
        // The body is a JSON array of message IDs; for example, ["a","b"] marks both messages read
        // before success is printed.
        String[] ids = GsonUtils.wrapDataToEntity(request, String[].class);
        webMessageService.read(ids);
        GsonUtils.printSuccess(response);
    }

    @ApiOperate(value = "查询我的消息（分页）", request = WebMessageBo.class, response = WebMessageVo.class)
    @ResponseBody
    @RequestMapping(value = "/mine", method = RequestMethod.POST)
    public void mine(HttpServletRequest request, HttpServletResponse response) {
        WebMessageBo bo = GsonUtils.wrapDataToEntity(request, WebMessageBo.class);
        // The body's receiverId and hasRead fields feed the service's paged query.
        PageVo pageVo = webMessageService.pageQueryMine(bo);
        GsonUtils.printData(response, pageVo);
    }

    @ResponseBody
    @RequestMapping(value = "/get", params = "id", method = RequestMethod.GET)
    public void findById(@RequestParam String id, HttpServletResponse response) {
        // Unlike view, this lookup does not mark the message read.
        GsonUtils.printData(response, webMessageService.findById(id));
    }

    @ApiOperate(value = "删除消息", desc = "消息ID数组")
    @ResponseBody
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    public void delete(HttpServletRequest request, HttpServletResponse response) {
        // Takes the same array body as read, and success is printed only after the delete call
        // returns.
        String[] ids = GsonUtils.wrapDataToEntity(request, String[].class);
        webMessageService.deleteByIds(ids);
        GsonUtils.printSuccess(response);
    }
}
