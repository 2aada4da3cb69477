/*
 * Public endpoints under /login/app for app clients. Both look up the newest App for the given
 * type and versionType through AppService.lastVersion. The /last endpoint returns that record,
 * while /download sends its install package either by redirect or by streaming the attachment.
 */
package com.calrarix.base.app.web;

import com.calrarix.base.app.domain.App;
import com.calrarix.base.app.service.AppService;
import com.calrarix.base.attachment.AttachmentHandler;
import com.calrarix.base.attachment.AttachmentProvider;
import com.calrarix.base.attachment.vo.AttachmentVo;
import com.michael.core.web.BaseController;
import com.michael.docs.annotations.ApiOperate;
import com.michael.docs.annotations.ApiParam;
import com.michael.utils.gson.GsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/login/app")
public class LoginAppCtrl extends BaseController {

	@Resource
	private AppService appService;

	@ApiOperate("是否有新的版本")
	@ResponseBody
	@RequestMapping(value = "/last", params = { "type", "versionType" }, method = RequestMethod.GET)
	public void hasNewVersion(
			@ApiParam(name="type",value="针对机型：1(Android)，2(ios)")String type,
			@ApiParam(name="versionType",value="版本类型：TEACHER（教师）、MASTER（辅导员）、COMMON(通用）")String versionType,
			HttpServletRequest request, HttpServletResponse response) {
		// Blank parameters make lastVersion throw. When nothing matches, app is null and printData
		// receives null.
		App app = this.appService.lastVersion(type,versionType);
		GsonUtils.printData(response, app);

	}

	@ApiOperate("下载最新版的app")
	@RequestMapping(value = "/download", params = { "type", "versionType" }, method = RequestMethod.GET)
	public void downloadLastVersionApp(
			@ApiParam(name = "type", value = "针对机型：IOS，Android") String type,
			@ApiParam(name = "versionType", value = "版本类型：TEACHER（教师）、MASTER（辅导员）、COMMON(通用）") String versionType,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException {

		App app = this.appService.lastVersion(type, versionType);
		// When there is no release for this type and versionType, the response ends with no body.
		if (app == null) {
			return;
		}

		String aid = app.getAttachmentId();
		Assert.hasText(aid, "配置错误！未上传最新版的安装包，请与管理员联系！");

		// A missing attachment record fails the assert below, with the id included in the message.
		AttachmentVo vo = AttachmentProvider.getInfo(aid);
		Assert.notNull(vo, "ID为[" + aid + "]的附件不存在或者已经被删除!");

		String path = vo.getPath();
		// Paths starting with http: are sent to the client as a redirect instead of being
		// streamed.
		if (path.startsWith("http:")) {
			response.sendRedirect(path);
			return;
		}

		AttachmentProvider.handle(aid, new AttachmentHandler() {
			@Override
			public void handle(InputStream stream) {
				// The headers are set before the copy because writing the body commits the
				// response. For example, a file named teacher app.apk is encoded as
				// teacher+app.apk in the disposition header.
				response.setContentType(vo.getContentType());
				String fileName = vo.getFileName();
				String disposition = null;
				try {
					disposition = "attachment;filename="
							+ URLEncoder.encode(fileName, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				response.setHeader("Content-disposition", disposition);
				try {
					IOUtils.copy(stream, response.getOutputStream());
				} catch (IOException e) {
					// Read or write failures surface as an IllegalStateException that carries the
					// original cause.
					throw new IllegalStateException("下载失败！" + e.getMessage(), e);
				}
			}
		});

	}

}
