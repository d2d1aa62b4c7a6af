return clamp((c-0.5)*1.6+0.5, 0.0, 1.0);
