/*
 * Renders FreeMarker templates read from the classpath. Each template source is cached in one
 * shared in-memory string loader keyed by its path, so later calls skip reading the resource
 * unless forceReload is set.
 */
package com.calrarix.base.utils.sql;

import freemarker.cache.StringTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;
import org.springframework.util.Assert;

public class TemplateUtils {

    /**
     * Shared by all callers; its loader starts empty and is filled lazily by getTemplate.
     */
    private static final Configuration conf;

    static{
        conf = new Configuration();
        TemplateLoader loader = new StringTemplateLoader();
        conf.setTemplateLoader(loader);
    }

    public static String getTemplate(String templatePath,Object data) {
        return getTemplate(templatePath,data,false);
    }

    public static String getTemplate(String templatePath,Object data,boolean forceReload) {
        try {
            StringTemplateLoader loader = (StringTemplateLoader) conf.getTemplateLoader();
            // A path already in the loader is read from the classpath again only when forceReload
            // is true, and putTemplate then replaces the stored source.
            if(loader.findTemplateSource(templatePath) == null || forceReload) {
                InputStream resourceAsStream = TemplateUtils.class.getClassLoader().getResourceAsStream(templatePath);
                Assert.notNull(resourceAsStream,"模板不存在：" + templatePath);
                String templateSource = IOUtils.toString(resourceAsStream);
                resourceAsStream.close();
                loader.putTemplate(templatePath,templateSource);
            }
            Template template = conf.getTemplate(templatePath);
            StringWriter out = new StringWriter();
            template.process(data, out);
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TemplateException e) {
            e.printStackTrace();
        }
        // Reached only when reading or processing failed; the stack trace is printed first, and
        // this exception names the path.
        throw new IllegalStateException("模板解析失败：" + templatePath);
    }

}
