package com.lormevio.calleridfaker.di

import javax.inject.Scope

/**
 * One instance for the whole application component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerApp
