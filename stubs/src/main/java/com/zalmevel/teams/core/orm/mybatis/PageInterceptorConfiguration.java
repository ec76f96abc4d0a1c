// Stand-in for the platform core's MyBatis paging set-up: the MyBatis-Plus pagination interceptor, so that mapper
// methods taking a Page are limited to that page and (when asked) counted into it.
package com.zalmevel.teams.core.orm.mybatis;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PageInterceptorConfiguration {

    /** The SQL dialect is taken from the data source URL. */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor());
        return interceptor;
    }
}
