package com.lormevio.ui.view
