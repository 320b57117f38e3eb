package com.ixnonix;
