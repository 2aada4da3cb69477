/*
 * Checks an object against its Bean Validation constraints and turns any failure into an
 * IllegalArgumentException whose message names the failing property.
 */
package com.michael.core.hibernate.validator;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * 使用Bean Validation校验对象，校验失败抛出IllegalArgumentException
 */
public class ValidatorUtils {

    /**
     * Built once when the class loads and shared by every call to validate.
     */
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    public static void validate(Object obj) {
        if (obj == null) throw new IllegalArgumentException("校验失败！对象不能为空！");
        Set<ConstraintViolation<Object>> violations = VALIDATOR.validate(obj);
        if (!violations.isEmpty()) {
            // Only one violation is reported; when several constraints fail, the set's iteration
            // order decides which one.
            ConstraintViolation<Object> v = violations.iterator().next();
            throw new IllegalArgumentException(String.format("%s：%s", v.getPropertyPath(), v.getMessage()));
        }
    }
}
