/*
 * Serves the notice pages and JSON endpoints under /base/notice/notice, and hands every data
 * operation to the injected NoticeService. GET handlers mostly return view names for the list,
 * edit, view and personal pages. POST and DELETE handlers read a JSON body or an id parameter,
 * call the service, then write the data or a success marker straight to the response through
 * GsonUtils. Comma-separated id strings are split into arrays before they reach the service.
 * Publishing also sends a WebSocket broadcast that names the current employee.
 */
package com.calrarix.base.notice.web;

import com.calrarix.base.msg.core.websocket.WebSocketMessageSender;
import com.calrarix.base.notice.bo.NoticeBo;
import com.calrarix.base.notice.bo.NoticeEmpViewBo;
import com.calrarix.base.notice.domain.Notice;
import com.calrarix.base.notice.service.NoticeService;
import com.calrarix.base.notice.vo.NoticeVo;
import com.michael.core.context.SecurityContext;
import com.michael.core.pager.PageVo;
import com.michael.core.web.BaseController;
import com.michael.docs.annotations.Api;
import com.michael.docs.annotations.ApiOperate;
import com.michael.docs.annotations.ApiParam;
import com.michael.utils.gson.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.socket.TextMessage;

@Api("通知公告")
@Controller
@RequestMapping("/base/notice/notice")
public class NoticeCtrl extends BaseController {

    @Resource
    private NoticeService noticeService;

    /**
     * 到列表页
     *
     * @return
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String toList() {
        return "base/notice/notice/notice_list";
    }

    /**
     * 到新增页
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/add", method = RequestMethod.GET)
    public String toAdd(HttpServletRequest request) {
        // pageType tells the shared template which mode to render; toDetail sets "detail" the same
        // way.
        request.setAttribute("pageType", "add");
        return "base/notice/notice/notice_edit";
    }

    /**
     * 保存
     *
     * @param request
     * @param response
     */
    @RequestMapping(value = "/save", method = RequestMethod.POST)
    @ResponseBody
    public void save(HttpServletRequest request, HttpServletResponse response) {
        Notice notice = GsonUtils.wrapDataToEntity(request, Notice.class);
        // printSuccess is reached only if save returns normally; if save throws, no success marker
        // is written.
        noticeService.save(notice);
        GsonUtils.printSuccess(response);
    }

    @RequestMapping(value = "/detail", params = "id", method = RequestMethod.GET)
    public String toDetail(@RequestParam String id, HttpServletRequest request) {
        // Only the id goes to the view: unlike read, no notice is loaded here and no read mark is
        // recorded.
        request.setAttribute("pageType", "detail");
        request.setAttribute("id", id);
        return "base/notice/notice/notice_view";
    }

    /**
     * 根据ID获取
     *
     * @param id
     * @param response
     */
    @ResponseBody
    @RequestMapping(value = "/get", params = "id", method = RequestMethod.GET)
    public void findById(@RequestParam String id, HttpServletResponse response) {
        // The NoticeVo, with categoryName and importantName, is written as the JSON payload.
        NoticeVo vo = noticeService.findById(id);
        GsonUtils.printData(response, vo);
    }

    /**
     * 分页查询
     *
     * @param request
     * @param response
     */
    @ResponseBody
    @RequestMapping(value = "/pageQuery", method = RequestMethod.POST)
    public void pageQuery(HttpServletRequest request, HttpServletResponse response) {
        NoticeBo bo = GsonUtils.wrapDataToEntity(request, NoticeBo.class);
        PageVo pageVo = noticeService.pageQuery(bo);
        GsonUtils.printData(response, pageVo);
    }

    /**
     * 删除
     *
     * @param ids
     * @param response
     */
    @ResponseBody
    @RequestMapping(value = "/delete", params = "ids", method = RequestMethod.DELETE)
    public void deleteByIds(@RequestParam String ids, HttpServletResponse response) {
        // For example "3,7" becomes {"3","7"}. "3,,7" gives an empty middle element, and split
        // drops trailing empty strings.
        String[] idArr = ids.split(",");
        noticeService.deleteByIds(idArr);
        GsonUtils.printSuccess(response);
    }

    @RequestMapping(value = "/mine", method = RequestMethod.GET)
    public String toMine(HttpServletRequest request, HttpServletResponse response) {
        return "base/notice/notice/notice_mine";
    }

    @ApiOperate(value = "查询我的公告（分页）", request = NoticeBo.class, response = NoticeVo.class)
    @RequestMapping(value = "/mine", method = RequestMethod.POST)
    @ResponseBody
    public void queryMine(HttpServletRequest request, HttpServletResponse response) {
        // The criteria are bound as NoticeEmpViewBo and passed to the service's mine query.
        NoticeEmpViewBo bo = GsonUtils.wrapDataToEntity(request, NoticeEmpViewBo.class);
        PageVo pageVo = noticeService.mine(bo);
        GsonUtils.printData(response, pageVo);
    }

    @RequestMapping(value = "/read", params = "id", method = RequestMethod.GET)
    public String read(String id, HttpServletRequest request, HttpServletResponse response) {
        // The single id is wrapped in an array so the batch read call can be reused. The read mark
        // is recorded before the notice is loaded and exposed to the view as "bean".
        noticeService.read(new String[]{id});
        NoticeVo notice = noticeService.findById(id);
        request.setAttribute("bean", notice);
        return "base/notice/notice/notice_view";
    }

    /**
     * 阅读公告
     *
     * @param id       公告ID，多个使用逗号分隔
     * @param response
     */
    @ApiOperate("阅读公告")
    @RequestMapping(value = "/read", params = "id", method = RequestMethod.POST)
    public void batchRead(@ApiParam(name = "id", value = "公告ID", desc = "多个公告使用逗号分隔") String id,
                          HttpServletRequest request, HttpServletResponse response) {
        // Same service call as the GET form, but for several ids: "3,7" marks both. The handler
        // writes the response itself, so it returns no view name.
        noticeService.read(id.split(","));
        GsonUtils.printSuccess(response);
    }

    /**
     * 全部标记已读公告
     *
     * @param request
     * @param response
     */
    @ApiOperate("全部标记已读")
    @RequestMapping(value = "/read-all", method = RequestMethod.POST)
    public void readAll(HttpServletRequest request, HttpServletResponse response) {
        // No ids are passed, so the service alone decides which notices get marked.
        noticeService.readAll();
        GsonUtils.printSuccess(response);
    }

    @ResponseBody
    @RequestMapping(value = "/publish", method = RequestMethod.POST)
    public void publish(HttpServletRequest request, HttpServletResponse response) {
        // The body must be a JSON array of id strings. Spring's Assert.notEmpty throws
        // IllegalArgumentException with this message if the array is null or empty, before
        // anything is published.
        String[] ids = GsonUtils.wrapDataToEntity(request, String[].class);
        Assert.notEmpty(ids, "发布失败！公告ID不能为空！");
        noticeService.publish(ids);

        // 发布后通过Websocket提示
        Map<String, String> data = new HashMap<>();
        // Built only after publish returns, so a failed publish sends nothing. The JSON {"title":
        // "<employee name> 发布了新的公告！"} is broadcast as one text frame through the
        // WebSocketMessageSender singleton.
        data.put("title", String.format("%s 发布了新的公告！", SecurityContext.getEmpName()));
        WebSocketMessageSender.getInstance().broadcast(new TextMessage(GsonUtils.toJson(data)));
        GsonUtils.printSuccess(response);
    }

    @ResponseBody
    @RequestMapping(value = "/close", method = RequestMethod.POST)
    public void close(HttpServletRequest request, HttpServletResponse response) {
        String[] ids = GsonUtils.wrapDataToEntity(request, String[].class);
        Assert.notEmpty(ids, "关闭失败！公告ID不能为空！");
        // Same empty-array guard as publish, but no WebSocket message follows a close.
        noticeService.close(ids);
        GsonUtils.printSuccess(response);
    }

    @ResponseBody
    @RequestMapping(value = "/pageQueryRead", method = RequestMethod.POST)
    public void pageQueryRead(HttpServletRequest request, HttpServletResponse response) {
        NoticeEmpViewBo bo = GsonUtils.wrapDataToEntity(request, NoticeEmpViewBo.class);
        // Takes the same NoticeEmpViewBo criteria as queryMine, but the service runs pageQueryRead
        // instead.
        PageVo pageVo = noticeService.pageQueryRead(bo);
        GsonUtils.printData(response, pageVo);
    }
}
