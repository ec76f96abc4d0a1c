/*
 * Starts the comment component as a Spring Boot application. Component scanning and MyBatis mapper
 * scanning both cover the whole com.zalmevel package tree and name beans by fully qualified class
 * name, so same-named classes in different packages do not clash. Mapper scanning registers only
 * interfaces that carry @Mapper.
 */
package com.zalmevel;

import org.apache.ibatis.annotations.Mapper;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.AutoConfigurationExcludeFilter;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.TypeExcludeFilter;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;

/**
 * 评论组件服务启动类；多个类同名，bean名称取类的全名；测试的配置类只用于声明它的测试
 */
@SpringBootApplication
@ComponentScan(basePackages = "com.zalmevel", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class,
        excludeFilters = {@ComponentScan.Filter(type = FilterType.CUSTOM, classes = TypeExcludeFilter.class),
                @ComponentScan.Filter(type = FilterType.CUSTOM, classes = AutoConfigurationExcludeFilter.class)})
@MapperScan(basePackages = "com.zalmevel", annotationClass = Mapper.class,
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class CommentComponentApplication {

    public static void main(String[] args) {
        // Passes the command-line arguments to Spring Boot, which builds the context from this
        // class's annotations.
        SpringApplication.run(CommentComponentApplication.class, args);
    }
}
