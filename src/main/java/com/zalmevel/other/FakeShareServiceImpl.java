/*
 * Registers a Spring bean that keeps every FakeShareService default unchanged.
 */
package com.zalmevel.other;

import org.springframework.stereotype.Component;

@Component
public class FakeShareServiceImpl implements FakeShareService {
}
