package com.lormevio.calleridfaker.di

import javax.inject.Scope

/**
 * One instance for each injected Activity or Fragment component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
